package app.lambda;

/** Base of the project's function objects; it keeps how many arguments the function takes. */
public abstract class BaseLambda {
    public final int arity;

    protected BaseLambda(int arity) {
        this.arity = arity;
    }
}
