package unnamed;

/**
 * Answer of a YES/NO dialog, put under "CB" in store table 36.
 */
public interface ConfirmCallback {
    void onConfirm(boolean yes);
}
