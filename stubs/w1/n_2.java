package w1;

import f1.i_2;

import v1.k_2;

/** Stand-in for Flutter's method call handler: answers one call through its reply. */
public interface n_2 {
    void r(k_2 call, i_2 result);
}
