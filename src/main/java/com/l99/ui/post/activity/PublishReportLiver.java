/*
 * Report form for a live host, whose account id comes from the "account_id" extra (-1 when
 * absent). Five options set a report code and are repainted, publish checks and sends, and the
 * callback re-enables the button and closes on success. No reason text is entered, so content
 * stays "" and only the account id and the code are sent.
 */
package com.l99.ui.post.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.l99.api.ApiCallback;
import com.l99.api.NyxApiClient;
import com.l99.base.BaseAct;
import com.l99.bed.R;
import com.l99.dovebox.common.data.dto.Response;
import com.l99.widget.CustomToast;
import com.l99.widget.HeaderBackTopView;

import retrofit2.Call;

public class PublishReportLiver extends BaseAct implements
        View.OnClickListener {

    private long accountId;

    @Override
    protected void setTitleTop(HeaderBackTopView top_title) {
        top_title.setVisibility(View.GONE);
    }

    @Override
    protected View getContainerView() {
        View convertView = LayoutInflater.from(this).inflate(
        R.layout.layout_publish_report_iver, null);
        
        readAccountId();

        bindViews(convertView);

        return convertView;
    }

    /**
     * -1 blocks submit until an option is tapped. The codes here run from 0 to 4, so 0 is a real
     * choice and cannot serve as the unset marker.
     */
    private int reportType = -1;
    private String content = "";
    
    private int lastReportType;
    private String lastContent;


    private void readAccountId() {
        accountId = getIntent().getLongExtra("account_id", -1);
    }
    
    private void bindViews(View convertView) {
        // Slots 3 and 4 hold report04 and report05, so codes 4 and 0 land on those slots in
        // onClick's second switch.
        reportViews[0] = (TextView) convertView.findViewById(R.id.report01);
        reportViews[1] = (TextView) convertView.findViewById(R.id.report02);
        reportViews[2] = (TextView) convertView.findViewById(R.id.report03);
        reportViews[3] = (TextView) convertView.findViewById(R.id.report04);
        reportViews[4] = (TextView) convertView.findViewById(R.id.report05);

        for (int i = 0; i < reportViews.length; i++) {
            reportViews[i].setOnClickListener(this);
        }
        publishButton = (TextView) convertView.findViewById(R.id.publish);
        publishButton.setOnClickListener(this);
        convertView.findViewById(R.id.view_top_back).setOnClickListener(this);
    }

    private TextView[] reportViews = new TextView[5];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_top_back:
            finish();
            break;
        case R.id.publish:
            submit();
            return;
        case R.id.report01:
            reportType = 1;
            break;
        case R.id.report02:
            reportType = 2;
            break;
        case R.id.report03:
            reportType = 3;
            break;
        // report05 maps to code 0 and report04 to code 4. The case order differs from the slot
        // order, but the mapping goes by id.
        case R.id.report05:
            reportType = 0;
            break;
        case R.id.report04:
            reportType = 4;
            break;
        }
        int selected = 0;
        for (int i = 0; i < reportViews.length; i++) {
            switch (reportType) {
            case 1:
                selected = 0;
                break;
            case 2:
                selected = 1;
                break;
            case 3:
                selected = 2;
                break;
            case 4:
                selected = 3;
                break;
            // Tapping report05 sets code 0 and selected becomes 4. reportViews[4] then gets the
            // header colour and white text, while the rest get the border and dark text.
            case 0:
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
        if (reportType == -1) {
            CustomToast.showMessage("举报类型不能为空哦~");
        } else if (reportSent && lastContent.equals(content) && lastReportType == reportType) {
            CustomToast.showMessage("不要重复举报哦~");
        } else {
            // Stays disabled until the callback answers, so repeated taps cannot queue extra
            // requests.
            publishButton.setEnabled(false);
            lastReportType = reportType;
            lastContent = content;
            sendReport();
        }
    }
    
    
    boolean reportSent = false;
    private void sendReport() {
        NyxApiClient.getInstance().reportLiver(accountId, reportType)
                .enqueue(new ApiCallback<Response>() {

                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        // On success marks the report as sent and closes the screen. The button is
                        // re-enabled on both outcomes.
                        if (!response.isSuccessful()) {
                            CustomToast.showMessage("举报失败！");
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
                        CustomToast.showMessage("举报失败！");
                        publishButton.setEnabled(true);

                    }
                });
    }

    @Override
    public void finish() {
        // Every close, whether from the back view or after a success, slides out the same way.
        super.finish();
        overridePendingTransition(R.anim.slide_in_from_left,
                R.anim.slide_out_to_right);
    }

}
