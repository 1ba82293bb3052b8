package W1;

/** Stand-in for kotlinx.coroutines' ThreadContextElement. */
public interface g0_2 {
}
