package w1;

import C1.S0_2;

import f1.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import v1.k_2;

/**
 * Stand-in for the Flutter engine's binary messenger. It holds the method handler and the stream
 * state of each channel by name. The app side registers handlers and sends events with h(); the Dart
 * side's stand-ins call invoke(), listen() and cancel() and read the events received on a channel.
 */
public final class Messenger {
    private final Map<String, n_2> methodHandlers = new HashMap<>();
    private final Map<String, S0_2> streams = new HashMap<>();
    private final Map<String, List<Object>> received = new HashMap<>();

    public void setMethodCallHandler(String channel, n_2 handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, S0_2 stream) {
        streams.put(channel, stream);
    }

    /** Delivers an event to the Dart side; null ends the stream. */
    public void h(String channel, Object message) {
        events(channel).add(message);
    }

    public i_2 invoke(String channel, String method, Map<String, Object> arguments) {
        i_2 reply = new i_2(null);
        n_2 handler = methodHandlers.get(channel);
        if (handler == null) {
            reply.b();
        } else {
            handler.r(new k_2(method, arguments), reply);
        }
        return reply;
    }

    public void listen(String channel, Object arguments) {
        streams.get(channel).listen(arguments);
    }

    public void cancel(String channel) {
        streams.get(channel).cancel();
    }

    /** The events received on a channel, in order (null marks the end of a stream). */
    public List<Object> events(String channel) {
        List<Object> events = received.get(channel);
        if (events == null) {
            events = new ArrayList<>();
            received.put(channel, events);
        }
        return events;
    }
}
