/*
 * A ListBox that also shows a two-column table of label and value rows above its row of items.
 * Focus moves through one sequence, normally held either by an item (selectedIndex) or by a value
 * row (focusValueIndex). selectNext and selectPrevious cross from the last entry of one group to
 * the first entry of the other. addRow and updateValue re-run measureAndLayout, which places every
 * label and value, and paintAll draws the frame, the items, the text and the focus box.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class MenuPanel extends ListBox{
	private Vector labels=new Vector();
	private Vector values=new Vector();
	private BitmapFont labelFont;
	private BitmapFont valueFont;
	private Font labelJavaFont;
	private Font valueJavaFont;
	private int labelColor;
	private int valueColor;
	private int rowHeight;
	private int labelHeight;
	private int valueHeight;
	private int focusValueIndex;
	private int rowPadding=2;
	private int columnPadding=3;
	public MenuPanel(int left,int top,int width,int height,int padding,int border,boolean roundedCorners,int borderColor,boolean hasArrow,int arrowSize,int aboveSpacing,BitmapFont menuFont,int labelColor,BitmapFont labelFont,int valueColor,BitmapFont valueFont){
		super(left,top,width,height,padding,border,roundedCorners,borderColor,hasArrow,arrowSize,aboveSpacing,menuFont);
		selectedIndex=-1;
		focusValueIndex=-1;
		this.labelFont=labelFont;
		this.labelColor=labelColor;
		this.valueFont=valueFont;
		this.valueColor=valueColor;
		this.labelHeight=this.labelFont.getHeight();
		this.valueHeight=this.valueFont.getHeight();
		// Rows take the taller of the two fonts' heights, and each label and value is centered
		// vertically within that height.
		this.rowHeight=Math.max(this.labelHeight,this.valueHeight);
	}
	public void addRow(String label,String value,int id){
		MenuItem labelItem=new MenuItem();
		labelItem.id=id;
		labelItem.text=label;
		MenuItem valueItem=new MenuItem();
		valueItem.id=id;
		valueItem.text=value;
		this.labels.addElement(labelItem);
		this.values.addElement(valueItem);
		measureAndLayout();
	}
	public void updateValue(int id,String value){
		// The loop is bounded by the label count but reads values; addRow always adds to both
		// lists, so their sizes match. Only the first row with the id is changed.
		for(int i=0,length=this.labels.size();i<length;i++){
			MenuItem valueItem=(MenuItem)this.values.elementAt(i);
			if(valueItem.id==id){
				valueItem.text=value;
				measureAndLayout();
				break;
			}
		}
	}
	/**
	 * Returns null while focus is on an item rather than on a value row.
	 */
	public MenuItem getFocusedValue(){
		MenuItem result=null;
		if(this.focusValueIndex!=-1){
			result=(MenuItem)this.values.elementAt(this.focusValueIndex);
		}
		return result;
	}
	/**
	 * Every matching item is selected in turn, so with duplicate ids the last one wins; value
	 * focus is cleared.
	 */
	public void selectById(int id){
		for(int i=0,length=this.items.size();i<length;i++){
			if(((MenuItem)this.items.elementAt(i)).id==id){
				this.selectedIndex=i;
				this.focusValueIndex=-1;
			}
		}
	}
	/**
	 * Forward order is items 0 to n-1, then value rows 0 to m-1, then item 0 again. With 2 items
	 * and 3 rows, focus moves from item 1 to row 0. With nothing focused, nothing gets selected.
	 */
	public void selectNext(){
		int length=this.items.size();
		int labelCount=this.labels.size();
		if(this.selectedIndex!=-1){
			if(this.selectedIndex<length-1){
				this.selectedIndex++;
			}else{
				this.selectedIndex=-1;
				this.focusValueIndex=0;
			}
		}else if(this.focusValueIndex!=-1){
			if(this.focusValueIndex<labelCount-1){
				this.focusValueIndex++;
			}else{
				this.focusValueIndex=-1;
				this.selectedIndex=0;
			}
		}else{
			this.selectedIndex=-1;
			this.focusValueIndex=-1;
		}
	}
	/**
	 * Mirrors selectNext: from item 0 focus goes to the last value row, and from row 0 it goes to
	 * the last item.
	 */
	public void selectPrevious(){
		int length=this.items.size();
		int labelCount=this.labels.size();
		if(this.selectedIndex!=-1){
			if(this.selectedIndex>0){
				this.selectedIndex--;
			}else{
				this.selectedIndex=-1;
				this.focusValueIndex=labelCount-1;
			}
		}else if(this.focusValueIndex!=-1){
			if(this.focusValueIndex>0){
				this.focusValueIndex--;
			}else{
				this.focusValueIndex=-1;
				this.selectedIndex=length-1;
			}
		}else{
			this.selectedIndex=-1;
			this.focusValueIndex=-1;
		}
	}
	public void paintAll(Graphics graphics){
		paint(graphics);
		drawItems(graphics);
		paintText(graphics);
	}
	/**
	 * Items are spread along the bottom with equal gaps at both ends and between them: width 100,
	 * padding 5 and items 20 and 30 wide give a gap of (90-50)/3=13 and x positions 18 and 51.
	 */
	public void layoutItems(){
		int totalSpace=this.width-(2*this.padding);
		int quantity=this.items.size();
		int partialTotal=0;
		int verticalPosition=this.height-this.border-this.itemHeight-this.padY;
		for(int i=0;i<quantity;i++){
			MenuItem item=(MenuItem)this.items.elementAt(i);
			if(this.font!=null){
				item.width=this.font.stringWidth(item.text);
			}else{
				item.width=this.bitmapFont.getStringWidth(item.text);
			}
			item.height=this.itemHeight;
			partialTotal+=item.width;
		}
		int space=(totalSpace-partialTotal)/(quantity+1);
		int currentPosition=this.padding+space;
		for(int i=0;i<quantity;i++){
			MenuItem item=(MenuItem)this.items.elementAt(i);
			item.x=currentPosition;
			item.y=verticalPosition;
			currentPosition+=item.width+space;
		}
	}
	public void measureAndLayout(){
		// Value focus defaults to row 0 when rows exist and no item is selected, and it is clamped
		// to the last row if it points past it.
		if(this.labels.size()>0&&this.focusValueIndex==-1&&this.selectedIndex==-1){
			this.focusValueIndex=0;
		}else if(this.focusValueIndex>=this.labels.size()){
			this.focusValueIndex=this.labels.size()-1;
		}
		int length=0;
		int maxLabelWidth=0;
		int maxValueWidth=0;
		Font previous=null;
		length=this.labels.size();
		for(int i=0;i<length;i++){
			MenuItem labelItem=(MenuItem)this.labels.elementAt(i);
			labelItem.height=this.labelHeight;
			if(this.labelJavaFont==null){
				labelItem.width=this.labelFont.getStringWidth(labelItem.text);
			}else{
				labelItem.width=this.labelJavaFont.stringWidth(labelItem.text);
			}
			maxLabelWidth=Math.max(maxLabelWidth,labelItem.width);
			MenuItem valueItem=(MenuItem)this.values.elementAt(i);
			valueItem.height=this.valueHeight;
			// An empty value is measured as "XXXX" so that its focus box still has width.
			if(valueItem.text.length()==0){
				valueItem.width=(this.valueJavaFont==null?this.valueFont.getStringWidth("XXXX"):this.valueJavaFont.stringWidth("XXXX"));
			}else{
				valueItem.width=(this.valueJavaFont==null?this.valueFont.getStringWidth(valueItem.text):this.valueJavaFont.stringWidth(valueItem.text));
			}
			maxValueWidth=Math.max(maxValueWidth,valueItem.width);
		}
		int minValueWidth=maxValueWidth+2*this.columnPadding;
		int valueStart=this.width/2;
		int halfAvailableWidth=this.width/2-this.padding;
		// valueStart stays at mid-width when the widest label and the widest padded value each fit
		// in a half. Otherwise, if they fit side by side, the pair is centered: width 120, padding
		// 4, label 70 and value 30 give 4+(112-100)/2+70=80. Otherwise, if the labels fit in a
		// half, the values start right after them; if not, mid-width is kept.
		if(maxLabelWidth<halfAvailableWidth&&minValueWidth<halfAvailableWidth){
		}else if(maxLabelWidth+minValueWidth<2*halfAvailableWidth){
			valueStart=this.padding+(2*halfAvailableWidth-maxLabelWidth-minValueWidth)/2+maxLabelWidth;
		}else if(maxLabelWidth<halfAvailableWidth){
			valueStart=this.padding+maxLabelWidth;
		}
		int space=this.rowHeight;
		length=this.labels.size();
		int minLabelHeight=this.rowHeight*length+(length*this.rowPadding)+this.rowPadding;
		int availableHeight=this.height-2*this.border-this.itemHeight-2*this.rowPadding-this.border;
		int y=this.border;
		int space2=0;
		// When the rows fit, space2 splits the free height into n+1 even gaps. If that exceeds a
		// row height, the gaps shrink to one row height and the block is centered: available 100,
		// rows 10 high and n=3 give 17, which becomes gaps of 10 and a top offset of
		// (100-30-20)/2=25. When the rows don't fit, the gaps are rowPadding.
		if(minLabelHeight<=availableHeight){
			space2=(availableHeight-(length*this.rowHeight))/(length+1);
			if(space2>this.rowHeight){
				space=this.rowHeight;
				space2=(availableHeight-(length*this.rowHeight)-((length-1)*this.rowHeight))/2;
			}else{
				space=space2;
			}
			y+=space2;
		}else{
			space=this.rowPadding;
			y+=this.rowPadding;
		}
		length=this.labels.size();
		for(int i=0;i<length;i++){
			MenuItem labelItem=(MenuItem)this.labels.elementAt(i);
			// Labels are right-aligned to valueStart, and values start columnPadding+1 to its
			// right.
			labelItem.x=valueStart-labelItem.width;
			labelItem.y=y+(this.rowHeight-this.labelHeight)/2;
			MenuItem valueItem=(MenuItem)this.values.elementAt(i);
			valueItem.x=valueStart+this.columnPadding+1;
			valueItem.y=y+(this.rowHeight-this.valueHeight)/2;
			y+=this.rowHeight+space;
		}
	}
	public void paintText(Graphics graphics){
		int currentClipX=graphics.getClipX();
		int currentClipY=graphics.getClipY();
		int currentClipWidth=graphics.getClipWidth();
		int currentClipHeight=graphics.getClipHeight();
		int currentColor=0;
		// Drawing is relative to posX and y; the clip drops padding at the sides and the border at
		// top and bottom, and the saved clip and color are restored at the end.
		graphics.translate(this.posX,this.y);
		graphics.setClip(this.padding,this.border,this.width-(this.padding<<1),this.height-(this.border<<1));
		currentColor=graphics.getColor();
		graphics.setColor(this.labelColor);
		Font previous=null;
		if(this.labelJavaFont!=null){
			previous=graphics.getFont();
			graphics.setFont(this.labelJavaFont);
		}
		for(int i=0,length=this.labels.size();i<length;i++){
			MenuItem item=(MenuItem)this.labels.elementAt(i);
			if(this.labelJavaFont==null){
				this.labelFont.drawText(graphics,item.text,item.x,item.y,Graphics.TOP|Graphics.LEFT);
			}else{
				graphics.drawString(item.text,item.x,item.y,Graphics.TOP|Graphics.LEFT);
			}
		}
		// The translation is undone between the two columns while the font and color switch; the
		// clip set while translated stays in force for the values.
		graphics.translate(-this.posX,-this.y);
		if(this.labelJavaFont!=null){
			graphics.setFont(previous);
		}
		if(this.valueJavaFont!=null){
			previous=graphics.getFont();
			graphics.setFont(this.valueJavaFont);
		}
		graphics.setColor(this.valueColor);
		graphics.translate(this.posX,this.y);

		for(int i=0,length=this.values.size();i<length;i++){
			MenuItem item=(MenuItem)this.values.elementAt(i);
			if(this.valueJavaFont==null){
				this.valueFont.drawText(graphics,item.text,item.x,item.y,Graphics.TOP|Graphics.LEFT);
			}else{
				graphics.drawString(item.text,item.x,item.y,Graphics.TOP|Graphics.LEFT);
			}
		}
		graphics.translate(-this.posX,-this.y);
		if(this.valueJavaFont!=null){
			graphics.setFont(previous);
		}
		if(this.focusValueIndex!=-1){
			paintSelection(graphics,(MenuItem)this.values.elementAt(this.focusValueIndex));
		}
		graphics.setColor(currentColor);
		graphics.setClip(currentClipX,currentClipY,currentClipWidth,currentClipHeight);
	}
	/**
	 * Draws an outer box in selectionColor and, 1px inside it, a second box at half brightness.
	 */
	public void paintSelection(Graphics graphics,MenuItem item){
		int currentColor=0;
		currentColor=graphics.getColor();
		graphics.setColor(this.selectionColor);
		graphics.translate(this.posX,this.y);
		graphics.drawRect(item.x-this.columnPadding,item.y-this.rowPadding,item.width+(this.columnPadding<<1),item.height+(this.rowPadding<<1));
		int colorRatio=1;
		// Each channel is shifted right by one: selectionColor 0xFF8040 gives 0x7F4020.
		graphics.setColor(((this.selectionColor&0xff0000)>>16+colorRatio)<<16|((this.selectionColor&0x00ff00)>>8+colorRatio)<<8|((this.selectionColor&0x0000ff)>>colorRatio));
		graphics.drawRect(item.x-this.columnPadding+1,item.y-this.rowPadding+1,item.width+this.columnPadding*2-2,item.height+this.rowPadding*2-2);
		graphics.translate(-this.posX,-this.y);
		graphics.setColor(currentColor);
	}
}
