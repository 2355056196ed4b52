package taskrequest;

/**
 * Event with the outcome of an exam-paper cleanup request; result is what the server answered.
 */
public class SjResultEvent {
    public String result;
}
