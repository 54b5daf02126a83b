/*
 * An emoji-capable edit text that holds a map from ids to mention texts, filled by setCurrentMap.
 * It uses that map on every selection change.
 */
package com.l99.ui.post.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.rockerhieu.emojicon.EmojiconEditText;

import java.util.HashMap;
import java.util.Map;

public class PublishBroadEditText extends EmojiconEditText {
    private HashMap<Long,String> mentionMap;    
    public PublishBroadEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public PublishBroadEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public PublishBroadEditText(Context context) {
        super(context);
    }
    // Keeps the cursor from landing inside a mapped mention text.
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        mentionMap = getMap();
        if(null != mentionMap && mentionMap.size() > 0){
            for(Map.Entry<Long, String> entry :mentionMap.entrySet()){
                int index = getText().toString().indexOf(entry.getValue());
                // Only the first occurrence of each mention text is checked, and only a start
                // strictly inside it moves. For "hi @Ann" with "@Ann" at index 3, selStart 5 moves
                // to 7, while 3 stays put. The new position equals the end, so the callback that
                // setSelection triggers does not move it again.
                if( index != -1 && selStart > index && selStart < (index + entry.getValue().length()) ){
                    setSelection(index + entry.getValue().length() );
                }
            }
        }
            
    }
   
    public void setCurrentMap(HashMap<Long,String> map){
        mentionMap = map;
    }
    
    public HashMap<Long,String> getMap(){
        return mentionMap;
    }
}
