/*
 * Wraps a Sprite whose frame is driven by an optional AnimationSequence. update advances the
 * sequence by dt and copies its frame into the sprite only when the sequence reports a change.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class AnimatedSprite extends Sprite implements Component {
  private AnimationSequence animation;

  public AnimatedSprite(Image image, int frameWidth, int frameHeight) {
    super(image, frameWidth, frameHeight);
  }

  /**
   * The copy uses what the source's animation returns from forSequence(frame); a source without
   * one leaves the copy unanimated.
   */
  public AnimatedSprite(AnimatedSprite sprite, int frame) {
    super(sprite);

    if (sprite.animation != null) {
      setAnimation(sprite.animation.forSequence(frame));
    }
  }

  public void setAnimation(AnimationSequence animation) {
    this.animation = animation;
    super.setFrameSequence(this.animation.getIds());
    super.setFrame(this.animation.getFrame());
  }

  public void update(int dt) {
    if (this.animation != null) {
      this.animation.update(dt);

      if (this.animation.isFrameChanged() == true) {
        super.setFrame(this.animation.getFrame());
      }
    }
  }

  /**
   * This method and the two below need an animation to be set.
   */
  public boolean isFinished() {
    return this.animation.isFinished();
  }

  public void setSequence(int time) {
    this.animation.setSequence(time);
  }

  public int getSequence() {
    return this.animation.getSequence();
  }
}
