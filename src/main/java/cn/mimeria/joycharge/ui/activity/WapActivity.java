/*
 * Shows web content in a HappyChargeWebView and picks the source from the intent's type extra.
 * Type 0 loads the url extra directly; type 2 asks the API for a URL using the login token and
 * loads it; type 1 fetches an article through the presenter and renders it under a header built
 * from the title and time extras. For types other than 1, a WebViewClient hands certain app
 * schemes to outside apps and keeps every other link inside this view.
 */
package cn.mimeria.joycharge.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.mimeria.joycharge.R;
import cn.mimeria.joycharge.api.HttpMethod;
import cn.mimeria.joycharge.common.manager.LoginManager;
import cn.mimeria.joycharge.common.net.ErrorHandler;
import cn.mimeria.joycharge.common.util.HappyChargeWebView;
import cn.mimeria.joycharge.entity.Article;
import cn.mimeria.joycharge.entity.Url;
import cn.mimeria.joycharge.presenter.ArticlesPresenter;
import cn.mimeria.joycharge.presenter.impl.ArticlesPresenterImpl;
import cn.mimeria.joycharge.view.ArticleDetailView;

import retrofit2.HttpException;
import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 这个页面显示网页展示页面
 * 0：加载网页
 * 1：加载新闻详情
 * 2：加载服务协议
 */
public class WapActivity extends BaseActivity implements ArticleDetailView {

    @BindView(R.id.webView)
    HappyChargeWebView webView;
    private String productUrl;
    private ArticlesPresenter presenter;
    private String time;
    private String title;
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap);
        ButterKnife.bind(this);
        webView.initConfig();
        webView.getSettings().setJavaScriptEnabled(true);
        // getExtras must not be null; a missing type key reads as 0 and takes the plain URL path,
        // and any value other than 0, 1 or 2 loads nothing.
        int type = getIntent().getExtras().getInt("type");
        if (type==0){
            productUrl =  getIntent().getExtras().getString("url");
            webView.loadUrl(productUrl);
        }else if (type==2){
            //加载服务协议界面
            loadData();
        }else if (type==1){
            //加载新闻界面
            String id =  getIntent().getExtras().getString("id");
            time =  getIntent().getExtras().getString("time");
            title =  getIntent().getExtras().getString("title");
            // The presenter is created only on the article path, so loadArticleDetail must not be
            // called for other types.
            presenter = new ArticlesPresenterImpl(this);
            loadArticleDetail(id);
        }
        // Articles keep the client of initConfig, which serves their images through WebViewImageLoad.
        if (type != 1)
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean ret = false;
                // A null URL returns false, which lets the WebView handle the navigation itself.
                if( url == null ) return false;
                try {
                    //处理自定义scheme协议
                    if (url.startsWith("weixin://") //微信
                            || url.startsWith("alipays://") //支付宝
                            || url.startsWith("mailto:") //邮箱
                            || url.startsWith("tel:")//电话
                            || url.startsWith("tbopen://")//淘宝
                            ) {
                        // If no installed app can handle the scheme, startActivity throws, the
                        // catch returns false and the WebView tries the URL itself.
                        Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return ret;
                }

                //其余url在当前WebView中加载
                view.loadUrl(url);
                // Returning true after loading the URL here keeps ordinary links in this WebView
                // instead of opening a browser.
                ret = true;
                return ret;
            }

        });


    }

    //加载详情
    private void loadArticleDetail(String id) {
        presenter.loadArticleDetail(this,id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void loadData() {
        HttpMethod.getApiService(this)
                .getWap(LoginManager.getInstance().getToken(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Url>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorHandler.handleError(e, WapActivity.this);
                    }

                    @Override
                    public void onNext(Response<Url> response) {
                        // An error status comes with no body; its message is shown instead.
                        if (!response.isSuccessful()) {
                            ErrorHandler.handleError(new HttpException(response), WapActivity.this);
                            return;
                        }
                        String url = response.body().getUrl();
                        webView.loadUrl(url);
                    }
                });

    }
    @Override
    public void showArticleDetailSuccess(Article article) {
        //数据加载完成
        if (article!=null&&!TextUtils.isEmpty(article.getContent())){
            webView.loadDataWithBaseURL(null, "" + Html.fromHtml(article.getContent()), "text/html", "utf-8", null);
            // The page shown is the title and time from the intent inside an h1 with the ids title
            // and time, followed by the article HTML; a null article or empty content leaves the
            // view as it was.
            webView.loadData("<h1 id =\"title\" >" + title + "<br><span  id = \"time\">"+ time +"</span></br></h1>"+ article.getContent(),"text/html;charset=UTF-8",null);
        }

    }

    @Override
    public void accessError(Throwable throwable) {
        // Failures from the article request go to the shared ErrorHandler with this activity as
        // the context.
        ErrorHandler.handleError(throwable, this);
    }

    private void webViewLoadData() {
    }
}
