package unnamed;

/**
 * Collection of {@link Participant}s.
 */
public interface Container {
  /**
   * Adds a {@link Participant} to the collection.
   * 
   * @param participant a {@link Participant} to add
   */
  void add(Participant participant);

  /**
   * Removes a {@link Participant} from the collection.
   * 
   * @param participant a {@link Participant} to remove
   */
  void remove(Participant participant);

  void changeLevel();
}
