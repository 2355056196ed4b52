package payflow;

/**
 * Made by the merge order screen when it opens; it keeps no state and does nothing else.
 */
public final class PayFlowHelper {
}
