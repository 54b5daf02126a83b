/*
 * Holds a list of Comment entries; the no-arg constructor leaves it null.
 */
package com.l99.dovebox.common.data.dao;

import java.util.List;

public class SecondComments {
    public List<Comment> comments;
    public SecondComments(){}
    public SecondComments(List<Comment> comments){
        this.comments =comments;
    }
}
