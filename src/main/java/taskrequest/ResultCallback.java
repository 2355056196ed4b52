package taskrequest;

/**
 * Event posted when the page editor saves its result; the exam paper screen then takes the
 * page's "_edit" file and cleans it up again.
 */
public class ResultCallback {
}
