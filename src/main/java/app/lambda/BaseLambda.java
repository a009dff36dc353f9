package app.lambda;

/** Base of the project's function objects, built with how many arguments the function takes. */
public abstract class BaseLambda {
    protected BaseLambda(int arity) {
    }
}
