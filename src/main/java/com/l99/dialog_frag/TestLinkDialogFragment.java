/*
 * Debug dialog for probing server reachability and latency. With empty input it gathers every host
 * list from the app config into hosts and requests each host's ping path; otherwise it requests
 * the typed address once. Requests go through the shared API client asynchronously, and every
 * callback writes its result through showTips, which posts to the result view. Probes of the host
 * list share one StringBuilder, so results appear line by line in the order responses arrive, not
 * in list order.
 */
package com.l99.dialog_frag;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.app.CSBaseDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.l99.AppSession;
import com.l99.api.NyxApiClient;
import com.l99.bed.R;
import com.l99.nyx.data.AppConfigResponse;
import com.l99.widget.CustomToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class TestLinkDialogFragment extends CSBaseDialogFragment {
    private Button testButton;
    EditText input;
    TextView resultView;

    /**
     * Filled by addHosts and read by the probe loop in the click handler.
     */
    List<String> hosts = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_frag_test_link, container, true);
        input = (EditText) rootView.findViewById(R.id.edit);
        testButton = (Button) rootView.findViewById(R.id.btn);
        resultView = (TextView) rootView.findViewById(R.id.result);
        testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputContent = input.getText().toString();
                final StringBuilder builder = new StringBuilder();
                if (TextUtils.isEmpty(inputContent)) {
                    // Empty input means the whole configured host list is probed; a missing config
                    // only shows a toast.
                    final AppConfigResponse data = AppSession.getInstance().getAppConfig();
                    if (data != null) {
                        CustomToast.showMessage("可测试域名列表");
                        // Individual lists may be null, and addHosts skips those.
                        final AppConfigResponse.ServerIps server_urls = data.data.configData.server_ips;
                        addHosts(server_urls.config_apis);
                        addHosts(server_urls.cs_apis);
                        addHosts(server_urls.avatar_servers);
                        addHosts(server_urls.photo_servers);
                        addHosts(server_urls.static_servers);
                        addHosts(server_urls.pointshop_url_pre);
                        for (String host : hosts) {
                            // All probes share one builder, so the view shows the combined
                            // results.
                            checkHost(host, builder);
                        }
                    } else {
                        CustomToast.showMessage("配置推送数据为空");
                    }
                } else {
                    if (!inputContent.contains("http")) {
                        inputContent = "http://" + inputContent;
                    }
                    // A typed address is requested as given, without the ping suffix used for
                    // listed hosts.
                    checkDomain(inputContent);
                }
            }
        });
        return rootView;
    }

    private void addHosts(List<String> cs_apis) {
        if (cs_apis != null) {
            hosts.addAll(cs_apis);
        }
    }

    private void checkDomain(final String host) {
        showTips("等待结果");
        // The start time is taken before the request is enqueued, so the reported delay covers the
        // full round trip to the response.
        final long currentTimeMillis = System.currentTimeMillis();
        NyxApiClient.getInstance().request(host, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showTips("域名不可用");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final long currentTimeMillis2 = System.currentTimeMillis();
                // Closing the response releases the connection; the body is never read.
                response.close();
                showTips("域名OK 延迟：" + (currentTimeMillis2 - currentTimeMillis) + "ms");
            }
        });
    }

    final void checkHost(String host, final StringBuilder builder) {
        final long currentTimeMillis = System.currentTimeMillis();
        String ping = host + "/" + "ping";
        if (!ping.startsWith("https")) {
            ping += ".txt";
        }
        final String finalUrl = ping;
        NyxApiClient.getInstance().request(finalUrl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (builder) { // the probes answer on several threads
                // Every result after the first goes on a new line, and the whole text so far is
                // shown each time.
                if (builder.length() != 0) {
                    builder.append("\n");
                }
                builder.append(finalUrl + "    不可用");
                showTips(builder.toString());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                long currentTimeMillis2 = System.currentTimeMillis();
                response.close();
                // Uses the same lock as the failure path, so appends from success and failure
                // callbacks never interleave.
                synchronized (builder) {
                if (builder.length() != 0) {
                    builder.append("\n");
                }
                builder.append(finalUrl + "    域名OK 延迟：" + (currentTimeMillis2 - currentTimeMillis) + "ms");
                showTips(builder.toString());
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, by which point the dialog has been shown.
        setDialogAlignBottom();
    }

    @Override
    protected void showTips(final String s) {
        // Network callbacks run off the UI thread, so the text is set through post on the view.
        resultView.post(new Runnable() {
            @Override
            public void run() {
                resultView.setText(s);
            }
        });
    }
}
