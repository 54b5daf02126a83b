/*
 * Report form for one dashboard, whose id comes from the "dashboard_id" intent extra (-1 when
 * absent). Tapping one of five option views stores a report code in reportType and repaints the
 * options so only the matching one is highlighted. Publish checks the choice and the typed reason,
 * disables the button and sends the report. The callback re-enables the button and finishes on
 * success, and the finish override gives every close the slide animation.
 */
package com.l99.ui.post.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;

public class PublishReportDashboard extends BaseAct implements
        View.OnClickListener {
    
    private EditText contentEdit;

    private long dashboardId;
    
    private String content;
    
    
    
    @Override
    protected void setTitleTop(HeaderBackTopView top_title) {
        top_title.setVisibility(View.GONE);
    }

    @Override   
    protected View getContainerView() {
        
        View convertView = LayoutInflater.from(this).inflate(
        R.layout.layout_publish_report_dashboard, null);

        readDashboardId();

        bindViews(convertView);

        return convertView;
    }

    /**
     * -1 means no option has been chosen, and submit refuses to send until a tap replaces it.
     * lastReportType and lastContent record the values of the latest send attempt.
     */
    private int reportType = -1;
    private int lastReportType;
    private String lastContent;

    private void readDashboardId() {
        dashboardId = getIntent().getLongExtra("dashboard_id", -1);
    }
    
    private void bindViews(View convertView) {
        // The array order fixes the slot each option is painted in. report05 and report06 fill
        // slots 3 and 4, which matches the selected values in onClick.
        reportViews[0] = (TextView) convertView.findViewById(R.id.report01);
        reportViews[1] = (TextView) convertView.findViewById(R.id.report02);
        reportViews[2] = (TextView) convertView.findViewById(R.id.report03);
        reportViews[3] = (TextView) convertView.findViewById(R.id.report05);
        reportViews[4] = (TextView) convertView.findViewById(R.id.report06);

        contentEdit = (EditText) convertView.findViewById(R.id.post_content);

        for (int i = 0; i < reportViews.length; i++) {
            reportViews[i].setOnClickListener(this);
        }
        publishButton = (TextView) convertView.findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
        convertView.findViewById(R.id.view_top_back).setOnClickListener(this);
    }

    /**
     * Created with the instance, so the array exists before getContainerView calls bindViews.
     */
    private TextView[] reportViews = new TextView[5];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_top_back:
            finish();
            break;
        case R.id.publish:
            submit();
            // Returns early so that publishing does not repaint the options.
            return;
        case R.id.report01:
            reportType = 2;
            break;
        case R.id.report02:
            reportType = 3;
            break;
        case R.id.report03:
            reportType = 8;
            break;
        case R.id.report05:
            reportType = 6;
            break;
        case R.id.report06:
            reportType = 1;
            break;
        }
        // The inner switch maps the code back to its slot. Tapping report03 sets 8 and selected
        // becomes 2, so reportViews[2] gets the header background and white text while the other
        // four get the border and dark text. The switch gives the same result on every pass.
        int selected = 0;
        for (int i = 0; i < reportViews.length; i++) {
            switch (reportType) {
            case 2:
                selected = 0;
                break;
            case 3:
                selected = 1;
                break;
            case 8:
                selected = 2;
                break;
            case 6:
                selected = 3;
                break;
            case 1:
                selected = 4;
                break;
            }
            if (i == selected) {
                reportViews[i].setBackgroundColor(getResources().getColor(
                        R.color.bg_header));
                reportViews[i].setTextColor(Color.rgb(255, 255, 255));
            } else {
                reportViews[i].setBackgroundResource(R.drawable.border_report);
                reportViews[i].setTextColor(Color.rgb(51, 51, 51));
            }
        }
    }

    TextView publishButton;

    private void submit() {
        
        // The reason is trimmed before the length check, so leading and trailing spaces do not
        // count toward the 100-character limit.
        content = contentEdit.getText().toString().trim()+"";
        
        if (reportType == -1) {
            CustomToast.showMessage("举报类型不能为空哦~");
        }else if(content.length() > 100){
            CustomToast.showMessage("举报理由最多100字哦~");
        }else if (reportSent && lastContent.equals(content) && lastReportType == reportType) {
            CustomToast.showMessage("不要重复举报哦~");
        } else {
            
            // Disabled before the request so a second tap cannot send again while the call is
            // pending.
            publishButton.setEnabled(false);
            lastReportType = reportType;
            lastContent = content;
            sendReport();
        }
    }
    
    boolean reportSent = false;
    private void sendReport() {
        // The trimmed reason is sent together with the dashboard id and the report code.
        NyxApiClient.getInstance().reportDashboard(dashboardId, reportType, content).enqueue(
                        new ApiCallback<Response>() {

                            @Override
                            public void onResponse(Call<Response> call,
                                    retrofit2.Response<Response> response) {
                                // On a successful status, marks the report as sent and closes the
                                // screen. The button is re-enabled on both success and failure.
                                if (!response.isSuccessful()) {
                                    CustomToast.showMessage("举报失败,请重新上传！");
                                    publishButton.setEnabled(true);
                                    return;
                                }
                                reportSent = true;
                                CustomToast.showMessage("举报成功！");
                                publishButton.setEnabled(true);
                                finish();
                            }

                            @Override
                            public void onFailure(Call<Response> call, Throwable t) {
                                super.onFailure(call, t);
                                CustomToast.showMessage("举报失败,请重新上传！");
                                publishButton.setEnabled(true);
                            }

                        });
    }
    
    @Override
    public void finish() {
        // The transition is set after super.finish so it replaces the default closing animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }
    
}
