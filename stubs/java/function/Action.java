// Stand-in for the Kotlin runtime's no-argument function type: the one call e_2 implements.
package function;

public interface Action {
    Object invoke();
}
