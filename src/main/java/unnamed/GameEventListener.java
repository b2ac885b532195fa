package unnamed;

/**
 * Generalized listener to notify multiple components of game events.
 */
public interface GameEventListener {
  /**
   * Called when a game event occurs.
   *
   * @param type
   *          code of the event type.
   * @param cause code value indicating specific cause of the event. The value may
   *          change depending on the type.
   * @param action action code of the event.
   * @param payload arbitrary value depending on the exact action code.
   */
  public void onEvent(byte type, byte cause, byte action, byte payload);

  /**
   * Called in response to an event that includes text message with three fields:
   * message, yes response and no response.
   *
   * @param message message to show
   * @param confirmMessage message to show if Yes selected
   * @param denyMessage message to show if No selected
   */
  public void onMessage(String message, String confirmMessage, String denyMessage);
}
