/*
 * Dashboard subtype that adds a boxed, nullable authorId and a separate textTitle.
 */
package com.l99.dovebox.common.data.dao;

public class RelativeDashboard extends Dashboard{
    public Long authorId;
    public String textTitle;
}
