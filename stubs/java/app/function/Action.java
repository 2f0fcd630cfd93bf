package app.function;

/** A click action given as a lambda and run with run() (TvLoginActivity only; no value). */
public interface Action {

    void run();
}
