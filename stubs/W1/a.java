package W1;

import kotlin.coroutines.CoroutineContext;

/**
 * Stand-in for kotlinx.coroutines' AbstractCoroutine: its context and whether it starts active;
 * J() tells a scoped coroutine, s() runs after completion and t() after a resume.
 */
public abstract class a {
    public final CoroutineContext context;
    public final boolean active;

    public a(CoroutineContext context, boolean active) {
        this.context = context;
        this.active = active;
    }

    public abstract boolean J();

    public abstract void s(Object state);

    public abstract void t(Object state);
}
