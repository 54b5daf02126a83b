/*
 * Plain holder for a name, a charm value and a time, all kept as strings.
 */
package com.l99.ui.personal.frag;

public class CharmlogsInfo {
	  public String name;
	  public String charm_value;
	  public String time;
	  public CharmlogsInfo(String name,String charm_value,String time){
		  this.name=name;
		  this.charm_value=charm_value;
		  this.time=time;
	  }
}
