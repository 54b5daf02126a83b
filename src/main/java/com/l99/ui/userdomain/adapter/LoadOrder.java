/*
 * Picks which end of the loader's task list is taken next.
 */
package com.l99.ui.userdomain.adapter;

public  enum  LoadOrder{
    /***先进先出*/
    FIFO,
    /***后进先出*/
    LIFO
}
