package cn.v6.sixrooms.widgets.phone;

/**
 * A single yes/no test that takes no arguments, so any state it needs lives in the implementation.
 */
public interface ConditionChecker {

	/**
	 * @return return if the condition is satisfied
	 */
	boolean check();

}
