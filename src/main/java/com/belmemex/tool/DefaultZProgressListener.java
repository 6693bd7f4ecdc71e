/*
 * Base progress listener whose lazily made SmallTool turns cur/max into a whole percent and
 * throttles updates: changePercent accepts a percent only once it is step points past the last
 * accepted, e.g. step 5, last 10: 14 refused, 15 accepted.
 */
package com.belmemex.tool;

public abstract class DefaultZProgressListener implements ZProgressListener {

	private SmallTool tool;
	public synchronized SmallTool getTool(){
		if(tool==null){
			tool = new SmallTool();
		}
		return tool;
	}
	public class SmallTool {
		private int lastPercent;
		public int getPercent(long cur,long max){
			float ratio = ((float)cur)/max;
			return (int)(ratio*100);
		}
		public boolean changePercent(int percent,int step){
			boolean isOk = false;
			if(percent-lastPercent>=step){
				isOk = true;
				lastPercent = percent;
			}
			return isOk;
		}
	}
	@Override
	public abstract void onProgressChange(long cur, long max);

}
