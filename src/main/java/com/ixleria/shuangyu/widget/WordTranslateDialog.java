/*
 * Shows a full-width dialog pinned to the bottom of the screen that looks up a single word taken
 * from a piece of text and displays its phonetic symbols, pronunciation buttons and the entries
 * from getDataBriefed. show cuts the text down to the span from its first letter to its last, then
 * wordTranslate posts a signed form request with OkHttp. Its background callbacks pass the parsed
 * entity, or a failure code, to handler, which fills the views on the thread that built the
 * dialog. The meanings list is shared in place with the adapter. The dismiss handler cancels the
 * request, drops pending messages and resets the views so the same instance can be shown again.
 * Sound plays through an AudioPlayer supplied by the caller, which releaseAudioPlayer stops and
 * releases.
 */
package com.ixleria.shuangyu.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;


import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ixleria.shuangyu.R;
import com.ixleria.shuangyu.find.adapter.WordTranslateAdapter;
import com.ixleria.shuangyu.find.entity.WordTranslateEntity;
import com.ixleria.shuangyu.utils.AudioPlayer;
import com.ixleria.shuangyu.utils.Logger;
import com.ixleria.shuangyu.utils.MD5Util;
import com.ixleria.videoplayer.util.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WordTranslateDialog extends Dialog {
    private Context context;
    private ImageView ivSoundEn;
    private ImageView ivSoundUs;
    private TextView tvWord;
    private TextView tvSymbolEn;
    private TextView tvSymbolUs;
    private RecyclerView recyclerView;
    private WordTranslateAdapter adapter;
    /**
     * Backing list handed to the adapter in initSet; it is only cleared and refilled in place,
     * never reassigned, so the adapter always sees the current rows.
     */
    private List<WordTranslateEntity.DataBriefed> dataBriefeds;
    /**
     * Supplied by the caller, not created here; every use checks it and its media player for null
     * first.
     */
    private AudioPlayer mAudioPlayer;
    private TextView tvPlaceHolder;
    private LinearLayout layoutSymbol;
    /**
     * Optional callback run at the end of the dismiss handler that wordTranslate installs.
     */
    private MyDismissListener dismissListener;

    public WordTranslateDialog(@NonNull Context context, AudioPlayer audioPlayer) {
        super(context, R.style.Dialog_Fullscreen);
        this.context = context;
        this.mAudioPlayer = audioPlayer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView below, or the window
        // throws. The window is then stretched to full width, sized to its content, pinned to the
        // bottom and given a transparent background.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Zero decor padding lets the content reach both screen edges despite MATCH_PARENT.
        window.getDecorView().setPadding(0, 0, 0, 0);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.dialog_animation);
        View view = LayoutInflater.from(context).inflate(R.layout.word_translate_dialog, null);
        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Views are bound only here, which runs on the first show, so show must call super.show()
        // before touching tvWord.
        initSet(view);
    }

    private void initSet(View view) {
        tvWord = (TextView) view.findViewById(R.id.translate_dialog_tv_word);
        ivSoundEn = (ImageView) view.findViewById(R.id.translate_dialog_iv_sound_en);
        ivSoundUs = (ImageView) view.findViewById(R.id.translate_dialog_iv_sound_us);
        tvSymbolEn = (TextView) view.findViewById(R.id.translate_dialog_tv_symbol_en);
        tvSymbolUs = (TextView) view.findViewById(R.id.translate_dialog_tv_symbol_us);
        recyclerView = (RecyclerView) view.findViewById(R.id.translate_dialog_recyclerview);
        layoutSymbol = (LinearLayout) view.findViewById(R.id.translate_dialog_linear_symbol);
        //对话框占位文字
        tvPlaceHolder = (TextView) view.findViewById(R.id.translate_dialog_tv_place_holder);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        dataBriefeds = new ArrayList<>();
        adapter = new WordTranslateAdapter(context, dataBriefeds);
        recyclerView.setAdapter(adapter);

    }

    /**
     * Message codes for handler; both are constant expressions, so they can serve as switch
     * labels.
     */
    private final int TAG_FAIL = 11;
    private final int TAG_SUCCESS = 22;

    /**
     * content must be non-null. Example: "  Hello,\n" contains a newline, so trimmed becomes "
     * Hello,", because the newline removal starts from the untrimmed text. The scans give
     * firstLetter 2 and lastLetter 6, so the word is "hello". Characters between the first and
     * last letter are kept, so "don't" stays whole.
     */
    public void show(String content) {
        // super.show() comes first because it runs onCreate on the first call, which binds the
        // views used below.
        super.show();
        VdsAgent.showDialog(this);
        String trimmed = content.trim();
        if (content.contains("\n")) {
            trimmed = content.replace("\n", "");
        }
        char[] chars = trimmed.toCharArray();
        // The default for lastLetter is never used: whenever the forward scan finds a letter, the
        // backward scan finds one too.
        int firstLetter = -1, lastLetter = trimmed.length() - 1;
        for (int i = 0; i < chars.length; i++) {
            Logger.i("i=" + i + ", " + String.valueOf(chars[i]));
            if (Character.isLetter(chars[i])) {
                firstLetter = i;
                break;
            }
        }
        for (int i = chars.length - 1; i >= 0; i--) {
            Logger.i("i=" + i + ", " + String.valueOf(chars[i]));
            if (Character.isLetter(chars[i])) {
                lastLetter = i;
                break;
            }
        }
        // Without a network the dialog closes right after a toast; text with no letter at all also
        // just closes it.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast toast = Toast.makeText(context, "网络不可用，请检查网络连接", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
            dismiss();
        } else if (firstLetter != -1) {
            String word = trimmed.substring(firstLetter, lastLetter + 1).toLowerCase();
            tvWord.setText(word);
            wordTranslate(word);
        } else {
            dismiss();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case TAG_FAIL:
                    // On failure the placeholder stays visible and only its text changes; the
                    // symbol rows keep their reset state.
                    tvPlaceHolder.setText("查询失败，请稍后重试");
                    break;
                case TAG_SUCCESS:
                    WordTranslateEntity entity = (WordTranslateEntity) msg.obj;
                    setDialogView(entity);
                    break;
            }
        }
    };

    /**
     * For each accent there are three cases. No symbol hides both its icon and its text. A symbol
     * without a sound file shows the text and hides the icon. A symbol with a file shows both and
     * wires the icon to playVoice. The symbol row is hidden only when both symbols are empty;
     * dismissal makes it visible again.
     */
    private void setDialogView(WordTranslateEntity entity) {
        // Declared final so the click listeners below can read the sound file URLs after this
        // method returns.
        final WordTranslateEntity.DataBean dataBean = entity.getData();
        // A null data block leaves the placeholder showing with a not-found message and leaves the
        // list untouched.
        if (dataBean == null) {
            tvPlaceHolder.setText("未查到结果");
            return;
        }
        if (TextUtils.isEmpty(dataBean.getPhoneticSymbolEn())) {//英音没得
            //设置符号、按钮
            ivSoundEn.setVisibility(View.GONE);
            tvSymbolEn.setVisibility(View.GONE);
        } else {//有英音
            if (TextUtils.isEmpty(dataBean.getEnSoundFile())) {//但是没有英音语音文件
                ivSoundEn.setVisibility(View.GONE);
                tvSymbolEn.setText("英 " + dataBean.getPhoneticSymbolEn());
            } else {//有英音语音文件
                ivSoundEn.setVisibility(View.VISIBLE);
                ivSoundEn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        playVoice(dataBean.getEnSoundFile(), ivSoundEn);
                    }
                });
                tvSymbolEn.setText("英 " + dataBean.getPhoneticSymbolEn());
            }
        }

        if (TextUtils.isEmpty(dataBean.getPhoneticSymbolUs())) {//没有美音
            ivSoundUs.setVisibility(View.GONE);
            tvSymbolUs.setVisibility(View.GONE);
        } else {//有美音
            if (TextUtils.isEmpty(dataBean.getUsSoundFile())) {//但是没有美音语音文件
                ivSoundUs.setVisibility(View.GONE);
                tvSymbolUs.setText("美 " + dataBean.getPhoneticSymbolUs());
            } else {//有美音语音文件
                ivSoundUs.setVisibility(View.VISIBLE);
                ivSoundUs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        playVoice(dataBean.getUsSoundFile(), ivSoundUs);
                    }
                });
                tvSymbolUs.setText("美 " + dataBean.getPhoneticSymbolUs());
            }
        }

        //音标都为空。则不显示音标布局
        if (TextUtils.isEmpty(dataBean.getPhoneticSymbolEn()) && TextUtils.isEmpty(dataBean.getPhoneticSymbolUs())) {
            layoutSymbol.setVisibility(View.GONE);
        }
        // The placeholder is hidden only when the result carries data.
        tvPlaceHolder.setVisibility(View.GONE);

        // Refilled in place because the adapter holds this same list; a null list simply leaves it
        // empty.
        dataBriefeds.clear();
        if (dataBean.getDataBriefed() != null) {
            dataBriefeds.addAll(dataBean.getDataBriefed());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A new client is built for each lookup. The form body repeats word and partnerId exactly as
     * createSign signs them, so changing either field means changing both places. The endpoint
     * comes from the shuangyu.dictionary.url system property and falls back to the built-in URL
     * when the property is not set.
     */
    private void wordTranslate(String word) {
        OkHttpClient client = new OkHttpClient();

        String sign = createSign(word);

        FormBody body = new FormBody.Builder()
                .add("word", word)
                .add("partnerId", "YOUR_PARTNER_ID")
                .add("sign", sign)
                .build();

        final Call call = client.newCall(new Request.Builder().url(System.getProperty("shuangyu.dictionary.url", "http://openapi.dictionary.example/word/query/partnerId")).post(body).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.d("失败 onFailure：" + e.getMessage());
                // A lookup cancelled by dismissing the dialog shows no failure.
                if (call.isCanceled()) return;
                // handler only reads what; the exception text in obj is not shown.
                Message message = new Message();
                message.what = TAG_FAIL;
                message.obj = e.getMessage();
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only a 200 status with a non-empty body is parsed and posted as success. Any
                // other status, an empty body, a read error or malformed JSON falls through to a
                // plain failure message, unless the call was cancelled.
                try {
                    // The body can be read only once, so it is kept in responseStr for both
                    // logging and parsing.
                    String responseStr = response.body().string();
                    Logger.d("成功 onResponse：" + response.protocol() + " " + response.code() + " " + response.message());
                    Logger.d("onResponse: responseStr=" + responseStr);
                    if (response.code() == 200 && !TextUtils.isEmpty(responseStr)) {
                        WordTranslateEntity entity = new Gson().fromJson(responseStr, WordTranslateEntity.class);
                        Message message = new Message();
                        message.what = TAG_SUCCESS;
                        message.obj = entity;
                        handler.sendMessage(message);
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (!call.isCanceled()) handler.sendEmptyMessage(TAG_FAIL);
            }
        });

        // Replaces any dismiss handler left by an earlier lookup and captures this lookup's call.
        // Cancelling the call and removing queued messages keeps a late result from filling views
        // that were just reset. The resets restore the state a fresh lookup expects; the icons
        // become INVISIBLE rather than GONE until setDialogView decides.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                call.cancel();
                handler.removeMessages(TAG_FAIL);
                handler.removeMessages(TAG_SUCCESS);

                layoutSymbol.setVisibility(View.VISIBLE);
                tvSymbolEn.setVisibility(View.VISIBLE);
                tvSymbolEn.setText("");
                tvSymbolUs.setVisibility(View.VISIBLE);
                tvSymbolUs.setText("");
                tvPlaceHolder.setVisibility(View.VISIBLE);
                tvPlaceHolder.setText("");
                ivSoundEn.setVisibility(View.INVISIBLE);
                ivSoundUs.setVisibility(View.INVISIBLE);
                dataBriefeds.clear();

                // Runs only after some lookup has installed this handler, so a first show that
                // closes for lack of network or letters does not reach it.
                if (dismissListener != null) dismissListener.myOnDismiss();
            }
        });
    }

    /**
     * TreeMap sorts the keys, so partnerId comes before word. Values are trimmed, empty ones are
     * dropped, each pair gets an & prefix, and replaceFirst removes the leading one. For "hello"
     * the string is partnerId=…&word=hello. An & and the fixed secret are then appended, and the
     * upper-cased MD5Util.md5 result is the sign. Words from show start and end with letters, so
     * trimming leaves them as sent in the body.
     */
    private String createSign(String word) {
        Map<String, String> params = new HashMap<>();
        params.put("word", word);
        params.put("partnerId", "YOUR_PARTNER_ID");

        StringBuilder stringA = new StringBuilder();
        Set<Map.Entry<String, String>> entries = new TreeMap<>(params).entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue().trim();

            if (!TextUtils.isEmpty(value)) {
                stringA.append("&").append(key).append("=").append(value);
            }
        }

        String stringA2 = stringA.toString().replaceFirst("&", "");
        String stringSignTemp = stringA2 + "&YOUR_SIGN_SECRET";
        String signValue = MD5Util.md5(stringSignTemp).toUpperCase();

        Logger.d("签名 stringA: " + stringA2 + ", signValue: " + signValue);
        return signValue;
    }

    /**
     * A sound that is already playing is stopped and both icons return to the still drawable, so
     * only the clicked icon animates. If the player or its media player is missing, the click does
     * nothing.
     */
    private void playVoice(String url, final ImageView imageView) {
        if (mAudioPlayer != null && !mAudioPlayer.isMediaPlayerNull() && mAudioPlayer.isPlaying()) {
            mAudioPlayer.stop();

            //重置两个图标
            Glide.with(context)
                    .load(R.drawable.ic_voice_green)
                    .into(ivSoundEn);
            Glide.with(context)
                    .load(R.drawable.ic_voice_green)
                    .into(ivSoundUs);
        }

        if (mAudioPlayer != null && !mAudioPlayer.isMediaPlayerNull()) {
            try {
                mAudioPlayer.reset();
                mAudioPlayer.setDataSourse(url);
                //被点击的
                Glide.with(context)
                        .load(R.drawable.ic_voice_green_git)
                        .into(imageView);
                // Each call replaces the completion listener, so completion restores only the most
                // recently clicked icon.
                mAudioPlayer.setOnAudioCompletionListener(new AudioPlayer.OnAudioCompletionListener() {
                    @Override
                    public void onCompletion() {

                        Glide.with(context)
                                .load(R.drawable.ic_voice_green)
                                .into(imageView);
                    }
                });
                mAudioPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
                Toast toast = Toast.makeText(context, "音频出错了~~", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                if (mAudioPlayer != null && !mAudioPlayer.isMediaPlayerNull() && mAudioPlayer.isPlaying()) {
                    mAudioPlayer.stop();
                    mAudioPlayer.reset();
                }

            }
        }
    }

    /**
     * Stops first when the player is playing, then releases it; with nothing playing it only
     * releases. A missing player or media player is skipped.
     */
    public void releaseAudioPlayer() {
        if (mAudioPlayer != null && !mAudioPlayer.isMediaPlayerNull() && mAudioPlayer.isPlaying()) {
            mAudioPlayer.stop();
            mAudioPlayer.release();
            Logger.d("回收播放器资源 audioPlayer.stop()");
        } else if (mAudioPlayer != null && !mAudioPlayer.isMediaPlayerNull()) {
            mAudioPlayer.release();
            Logger.d("回收播放器资源，audioPlayer.release()");
        }
    }


    /**
     * Implemented by the caller to learn that the dialog closed, called after the dialog's own
     * views have been reset.
     */
    public interface MyDismissListener {
        void myOnDismiss();
    }

    public void setMyDismissListener(MyDismissListener dialogListener) {
        dismissListener = dialogListener;
    }
}
