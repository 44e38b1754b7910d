/*
 * Wraps a help table's steps. init has each step's delegate parse its padding and returns this, so
 * it can be chained right after loading.
 */
package cn.lorrolix.match3.help;

import java.util.Arrays;

public class HelpData {

	private HelpStep[] steps;
	
	public HelpStep[] getSteps() {
		return steps;
	}

	public HelpData init() {
		// A null or empty array makes init a no-op, but a null entry inside the array throws
		// NullPointerException at getDelegate.
		if(steps!=null&&steps.length>0) {
			int len=steps.length;
			for(int i=0;i<len;i++) {
				HelpStep step=steps[i];
				if(step.getDelegate()!=null) {
					step.getDelegate().initPadding();
				}
			}
		}
		return this;
	}

	public void setSteps(HelpStep[] steps) {
		this.steps = steps;
	}

	@Override
	public String toString() {
		return "HelpData [steps=" + Arrays.toString(steps) + "]";
	}

}
