/*
 * Start and stop may throw any exception; onSizeChanged reports the new dimensions.
 */
package unnamed;

public interface SceneLifecycle {
	public abstract void start() throws Exception;
	public abstract void stop() throws Exception;
	public abstract void onSizeChanged(int w,int h);
}
