/*
 * A framed bar with a centered text label above a track and a square thumb whose position shows a
 * value from 0 to 99. setValue and setLabel re-run layout, and paintBar draws the frame and then
 * the fill.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class ProgressBar extends Widget{
	private BitmapFont font;
	private int barColor;
	private int textHeight;
	private MenuItem trackBox;
	private MenuItem labelBox;
	private int thumbWidth=5;// thumb width, set to the text height in the constructor

	public ProgressBar(int x,int y,int width,int height,int padding,int border,boolean roundedCorners,int borderColor,boolean hasArrow,int arrowSize,int barColor,BitmapFont font){
		super(x,y,width,height,padding,border,roundedCorners,borderColor,hasArrow,arrowSize,false);
		this.font=font;
		this.barColor=barColor;
		this.textHeight=this.font.getHeight();
		this.thumbWidth=this.textHeight;
		// layoutBoxes must follow the font setup, since layout reads textHeight and measures the
		// label with the font.
		layoutBoxes();
	}
	private void layoutBoxes(){
		this.trackBox=new MenuItem();
		this.trackBox.id=0;
		this.labelBox=new MenuItem();
		this.labelBox.text="";
		layout();
	}
	public int getValue(){
		return this.trackBox.id;
	}
	public void setValue(int value){
		// Values wrap into 0 to 99 by magnitude: 150 becomes 50 and -7 becomes 7.
		this.trackBox.id=Math.abs(value)%100;
		layout();
	}
	public void setLabel(String text){
		this.labelBox.text=text;
		layout();
	}
	public void paintBar(Graphics g){
		paint(g);
		paintFill(g);
	}
	public void paintFill(Graphics g){
		int translateX=Graphics.TOP|Graphics.LEFT;
		int currentClipX=g.getClipX();
		int currentClipY=g.getClipY();
		int currentClipWidth=g.getClipWidth();
		int currentClipHeight=g.getClipHeight();
		g.setClip(this.posX+this.padding,this.y+this.border,this.width,this.height);
		int currentColor=g.getColor();
		g.setColor(this.barColor);
		this.font.drawText(g,this.labelBox.text,this.posX+this.labelBox.x,this.y+this.labelBox.y,translateX);
		g.drawRoundRect(this.posX+this.trackBox.x,this.y+this.trackBox.y,this.trackBox.width,this.trackBox.height,2,2);
		// The thumb travels over the track width minus its own width: with a 100px track, a 10px
		// thumb and value 50, it starts 45px in.
		int fillWidth=(this.trackBox.width-this.thumbWidth)*this.trackBox.id/100;
		g.fillRect(this.posX+this.trackBox.x+fillWidth,this.y+this.trackBox.y,this.thumbWidth,this.trackBox.height);
		g.setColor(currentColor);
		g.setClip(currentClipX,currentClipY,currentClipWidth,currentClipHeight);
	}
	private void layout(){
		int textH=this.textHeight;
		// The height left after the label and the track is split into three equal gaps: height 40
		// and text 10 give 6, so the label sits at y 6 and the track at y 22.
		int metricY=(this.height-textH-this.textHeight)/3;
		this.labelBox.x=(this.width-this.font.getStringWidth(this.labelBox.text))/2;
		this.labelBox.y=metricY;
		this.trackBox.x=this.padding;
		this.trackBox.y=metricY+this.textHeight+metricY;
		this.trackBox.width=this.width-2*this.padding;
		this.trackBox.height=textH;
	}
}
