package v1;

import java.util.Map;

/** Stand-in for Flutter's method call: the method name and its arguments map. */
public final class k_2 {
    public final Object g;
    private final Map<String, Object> arguments;

    public k_2(String method, Map<String, Object> arguments) {
        this.g = method;
        this.arguments = arguments;
    }

    /** The argument under key, or null when it is absent. */
    public Object e(String key) {
        return arguments == null ? null : arguments.get(key);
    }
}
