package taskrequest;

/**
 * Event asking the exam paper screen to take a newly cleaned page.
 */
public class SjNewEvent {
}
