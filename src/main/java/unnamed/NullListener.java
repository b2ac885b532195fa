/*
 * Accepts every lifecycle and event callback and does nothing; the game passed to the constructor
 * is not kept.
 */
package unnamed;

public final class NullListener implements SceneLifecycle,GameEventListener{
 public NullListener(GameContextImpl game){
 }
 public void start()throws Exception{
 }
 public void stop()throws Exception{
	}
	public void onSizeChanged(int width,int height){
	}
	public void onEvent(byte eventCode,byte state,byte from,byte to){
	}
	public void onMessage(String text,String from,String to){
	}
}
