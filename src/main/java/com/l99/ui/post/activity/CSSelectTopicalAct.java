/*
 * Lets the user pick a topic and returns it to the caller. getContainerView inflates the layout,
 * binds the list, attaches the click handler and starts the request, in that order because
 * setListeners uses listView. The network reply is filtered into topicTypes, which backs the
 * adapter. Tapping a row sends that entry's name and type_id back with RESULT_OK and closes the
 * screen.
 */
package com.l99.ui.post.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.moderation.ClickGuard;
import com.l99.nyx.data.dto.guide.GuideType;
import com.l99.nyx.data.dto.guide.GuideTypeListResponse;
import com.l99.widget.HeaderBackTopView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CSSelectTopicalAct extends BaseAct {

    
    private ListView listView = null;
    List<GuideType> topicTypes = new ArrayList<GuideType>();
    
    @Override
    protected View getContainerView() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.activity_csselect_topical, null);        
        bindViews(convertView);
        setListeners();
        loadTopics();
        return convertView;
    }
 
    private void bindViews(View convertView) {
        if(null != convertView){
            listView = (ListView) convertView.findViewById(R.id.select_topic_list);
        }
    }
    
    private void setListeners(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {   //设置ListView的选项监听器
            

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
              // The position indexes topicTypes directly, the same list given to the adapter, so
              // the tapped row and the entry read always match.
              AppUtils.reportEventWithParam(topicTypes.get(position).name, "choose_topic");  
              Intent intent = new Intent();
              intent.putExtra("topic_name", topicTypes.get(position).name);
              intent.putExtra("type_id", topicTypes.get(position).type_id);
              setResult(RESULT_OK, intent);
              finish();
              // Called after finish so that the closing transition slides in from the left and out
              // to the right.
              overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
            }            
        });
    }
    
    private void loadTopics() {
        NyxApiClient.getInstance().getGuideTypes(5, false).enqueue(new ApiCallback<GuideTypeListResponse>() {
            @Override
            public void onResponse(Call<GuideTypeListResponse> call, retrofit2.Response<GuideTypeListResponse> response) {
                // The body is passed as is, because showTopics handles a null body itself.
                showTopics(response.body());
            }
        });
    }

    @Override
    protected void setTitleTop(HeaderBackTopView top_title) {
        top_title.setTitle("选择话题");
        top_title.setBackVisible(true);
    }
    
    private void showTopics(GuideTypeListResponse body) {
        // A null or failed reply returns before any adapter is set, so the list stays empty.
        if (body == null || !body.isSuccess()) {
            if (!ClickGuard.isFastClick()) {
            }
            return;
        }
        if(null != body.data && body.isSuccess()){
            List<GuideType> types = body.data.types;                 
                if(types != null && types.size() > 0){
                    // Only the first five types are looked at, and any named "精选" is skipped. With
                    // seven types where index 2 is "精选", indices 0, 1, 3 and 4 are kept, giving
                    // four rows. The check i < types.size() covers lists shorter than five.
                    for (int i = 0; i < 5; i++) {
                        if(i < types.size() && !types.get(i).name.equals("精选"))
                            topicTypes.add(types.get(i));
                    }
                } 
            // The adapter is attached only when at least one topic is left after the filter.
            if(topicTypes.size() > 0){
            TopicAdapter selectTopicAdapter = new TopicAdapter(this, topicTypes);
            listView.setAdapter(selectTopicAdapter);
            }
            
        }
    }
}
