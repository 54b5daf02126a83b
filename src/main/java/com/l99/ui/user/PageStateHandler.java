/*
 * Declares prepare, readiness-check and release steps for a page.
 */
package com.l99.ui.user;

interface PageStateHandler {
	public void prepare();
	public boolean isReady();
	public void release();
}
