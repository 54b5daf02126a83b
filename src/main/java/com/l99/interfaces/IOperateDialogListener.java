/*
 * Six callbacks, one for each position of an operation dialog. Each receives an
 * IOperateParamListener, the empty marker interface declared inside this one.
 */
package com.l99.interfaces;

public interface IOperateDialogListener {
	public interface IOperateParamListener
	{
		
	}
	public void onTop(IOperateParamListener listener);
	public void onRight(IOperateParamListener listener);
	public void onLeftTop(IOperateParamListener listener);
	public void onLeft(IOperateParamListener listener);
	public void onBottom(IOperateParamListener listener);
	public void onRightTop(IOperateParamListener listener);
	
}
