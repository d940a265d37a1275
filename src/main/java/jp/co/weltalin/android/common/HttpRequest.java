/*
 * Performs one HTTP exchange with the Apache HttpClient, either on the calling thread (getSync) or
 * on a new thread for every other send method. A sender stores the method, entity and params,
 * buildRequest creates the request object, and executeRequest builds a client, applies timeouts,
 * redirects, headers and body, then stores the response in m_response. On the asynchronous path
 * run() then posts a "timeout" or "complete" message to a RequestHandler on the main looper, which
 * calls onTimeout or onComplete there. m_state, guarded by synchronized helpers, moves from INIT
 * or COMPLETED to PROCESSING, then to COMPLETED, or to CANCELED through cancel(); results are read
 * afterwards with the getters.
 */
package jp.co.weltalin.android.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * HTTP通信を行うクラス
 *
 */
public class HttpRequest implements Runnable {
  /**
   * 初期状態
   */
  protected final static int STATE_INIT = 0;
  /**
   * リクエストを処理中
   */
  protected final static int STATE_PROCESSING = 1;
  /**
   * リクエストは正常処理済み
   */
  protected final static int STATE_COMPLETED = 2;
  /**
   * リクエストはキャンセル
   */
  protected final static int STATE_CANCELED = 3;

  /**
   * GETメソッド
   */
  private final static int HTTP_METHOD_GET = 1;
  /**
   * POSTメソッド
   */
  private final static int HTTP_METHOD_POST = 2;
  /**
   * 独自メソッド
   */
  private final static int HTTP_METHOD_OTHER = 3;
  /**
   * PUTメソッド
   */
  private final static int HTTP_METHOD_PUT = 4;

  /**
   * リクエスト状態
   */
  private int m_state;
  /**
   * リクエストタイムアウト[ミリ秒]
   */
  private int m_timeoutMs;
  /**
   * タイムアウトしたかどうか
   */
  private boolean m_timedOut;
  /**
   * gzip 通信を行うかどうか
   */
  private boolean m_gzipEnabled;
  /**
   * リダイレクトを行うかどうか
   */
  private boolean m_followRedirects;
  /**
   * リクエスト先のURL
   */
  private String m_url;
  /**
   * リクエストヘッダ
   */
  private Map m_headers;
  /**
   * リクエストのメソッド
   */
  private int m_method;
  /**
   * リクエストパラメータ
   */
  private Map m_params;
  /**
   * リクエストのエンティティ
   */
  private HttpEntity m_entity;
  /**
   * レスポンスのデータ
   */
  private HttpResponse m_response;
  /**
   * 処理中のリクエスト
   */
  private HttpRequestBase m_request;

  /**
   * May stay null when the URL-only constructor runs without an ApplicationHolder instance;
   * executeRequest then skips proxy detection and uses a plain DefaultHttpClient.
   */
  private Context m_context = null;
  /**
   * コンプリートイベントのハンドラ
   */
  private final Handler m_handler = new RequestHandler(this, Looper.getMainLooper());

  /**
   * コンストラクタ
   *
   * @param context アプリケーションのコンテキスト
   * @param url リクエスト先のURL
   */
  public HttpRequest(Context context, String url) {
      // Defaults: a 30000 ms timeout used for both connecting and reading, redirects followed,
      // gzip off, and no headers, params or body.
      m_state = STATE_INIT;
      m_timeoutMs = 30000;
      m_timedOut = false;
      m_gzipEnabled = false;
      m_followRedirects = true;
      m_url = "";
      m_headers = null;
      m_params = null;
      m_entity = null;
      m_response = null;
      m_request = null;
      m_context = context;
      m_url = url;
    }

  public HttpRequest(Context context, String url, Map headers) {
      m_state = STATE_INIT;
      m_timeoutMs = 30000;
      m_timedOut = false;
      m_gzipEnabled = false;
      m_followRedirects = true;
      m_url = "";
      m_headers = null;
      m_params = null;
      m_entity = null;
      m_response = null;
      m_request = null;
      m_context = context;
      m_url = url;
      // The map is kept as given, not copied; applyRequestOptions casts its keys and values to
      // String at send time.
      m_headers = headers;
    }

  /**
   * コンストラクタ
   *
   * @param url リクエスト先のURL
   */
  public HttpRequest(String url) {
    m_state = STATE_INIT;
    m_timeoutMs = 30000;
    m_timedOut = false;
    m_gzipEnabled = false;
    m_followRedirects = true;
    m_url = "";
    m_headers = null;
    m_params = null;
    m_entity = null;
    m_response = null;
    m_request = null;
    m_url = url;
    // Falls back to the application context from ApplicationHolder so that proxy detection can
    // still run.
    if (ApplicationHolder.getInstance() != null) {
      m_context = ApplicationHolder.getInstance().getApplicationContext();
    }
  }

  /**
   * InputStreamオブジェクトの内容をStringクラスに変換する。内容を読み取った後、InputStreamはクローズされる。
   *
   * @param inputStream InputStreamオブジェクト
   * @return Stringクラスに変換された内容
   */
  public static String readStream(InputStream inputStream) {
      BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
      StringBuilder sb = new StringBuilder();
      try {
          String line;
          // Lines are re-joined with "\n" after each one, so "a\r\nb" comes back as "a\nb\n"; the
          // reader uses the platform default charset, and an IOException midway returns the text
          // read so far.
          while ((line = reader.readLine()) != null) {
              sb.append(line + "\n");
          }
      } catch (IOException ie) {
          AppLog.verbose("YHttpRequest", ie.toString());
      } finally {
          // Both the stream and the reader are closed even on failure, so the caller must not read
          // the stream again.
          try {
              inputStream.close();
          } catch (IOException ie) {
              AppLog.verbose("YHttpRequest", ie.toString());
          }
          try {
              reader.close();
          } catch (IOException ie) {
              AppLog.verbose("YHttpRequest", ie.toString());
          }
      }

      return sb.toString();
  }

  public static byte[] readBytes(InputStream is) {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();

      byte[] buf = new byte[1024];
      int bytesRead;
      while (true) {
          try {
              bytesRead = is.read(buf);
              // Reading stops at the first return of 0 or less (-1 marks end of stream) or on an
              // IOException, returning whatever was copied so far; the result is never null.
              if (bytesRead > 0)
                  bos.write(buf, 0, bytesRead);
              else
                  break;
          } catch (IOException ie) {
              AppLog.verbose("YHttpRequest", ie.toString());
              break;
          }
      }
      try {
          is.close();
      } catch (IOException ie) {
          AppLog.verbose("YHttpRequest", ie.toString());
      }

      return bos.toByteArray();
  }
  /**
   * リクエストのヘッダを設定する。
   *
   * @param headers ヘッダ指定のMapオブジェクト
   * @return 設定したかどうか
   */
  public boolean setHeaders(Map headers) {
    boolean result = true;
    // Headers cannot be swapped while a request is running; the new map takes effect when
    // applyRequestOptions runs for the next send.
    if (isInState(STATE_PROCESSING)) {
      result = false;
    } else {
      m_headers = headers;
    }
    return result;
  }

  /**
   * リクエストのタイムアウトを設定する。
   *
   * @param timeoutMs タイムアウト[ミリ秒]
   * @return 設定したかどうか
   */
  public boolean setTimeout(int timeoutMs) {
    boolean result = true;
    // Refused while processing; otherwise the value is used for both the connection and socket
    // timeouts of the next send.
    if (isInState(STATE_PROCESSING)) {
      result = false;
    } else {
      this.m_timeoutMs = timeoutMs;
    }
    return result;
  }

  /**
   * デフォルト実装ではtrueを返す。
   *
   * @return レスポンスを加工済み
   */
  public boolean isReady() {
    // run() posts the complete message only when this returns true, so a subclass returning false
    // suppresses onComplete for that request.
    return true;
  }

  /**
   * リクエスト完了時の処理。サブクラスで実装すること。
   */
  public void onComplete() {
  }

  /**
   * タイムアウト発生時に通信スレッドで呼び出される処理。サブクラスで実装すること。
   */
  public void onError() {
  }

  /**
   * タイムアウト時の処理。サブクラスで実装すること。
   */
  public void onTimeout() {
  }

  /**
   * リクエスト中断時の処理。サブクラスで実装すること。
   */
  public void onCancel() {
  }

  /**
   * リクエストのステータスコードを取得する。
   *
   * @return ステータスコード
   */
  public int getStatusCode() {
    // 0 means there is no response: not sent yet, failed with an exception, or cleared by
    // clearResponse.
    int code = 0;
    if (m_response != null) {
      StatusLine statusLine = m_response.getStatusLine();
      code = statusLine.getStatusCode();
    }
    return code;
  }

  /**
   * リクエストのコンテントデータを取得する。
   *
   * @return コンテントデータ
   */
  public InputStream getContentStream() {
    InputStream retval = null;
    if (m_response != null) {
      try {
        HttpEntity entity = m_response.getEntity();
        if (entity != null) {
          // The returned stream is left open for the caller; it is the same entity content that
          // getResponseText and getResponseBytes read, so only one of them should consume it.
          retval = entity.getContent();
        }
      } catch (IllegalStateException e) {
        AppLog.verbose("YHttpRequest", e.toString());
      } catch (IOException e) {
        AppLog.verbose("YHttpRequest", e.toString());
      }
    }
    return retval;
  }

  /**
   * リクエストの結果をテキストで返す。
   *
   * @return 結果の文字列
   */
  public String getResponseText() {
    // Returns an empty string, not null, when there is no response or entity, or when reading
    // fails before a stream is obtained.
    String retval = "";

    if (m_response != null) {
        try {
            HttpEntity entity = m_response.getEntity();
            if (entity != null) {
                InputStream instream = entity.getContent();
                retval = readStream(instream);
            }
        } catch (IllegalStateException e) {
            AppLog.verbose("YHttpRequest", e.toString());
        } catch (IOException e) {
            AppLog.verbose("YHttpRequest", e.toString());
        }
    }
    return retval;
  }

  /**
   * リクエストの結果をバイト配列で返す。
   *
   * @return 結果のバイト配列
   */
  public byte[] getResponseBytes() {
      // Unlike getResponseText, this returns null when there is no response or entity.
      byte[] retval = null;
      if (m_response != null) {
          try {
              HttpEntity entity = m_response.getEntity();
              if (entity != null) {
                  retval = readBytes(entity.getContent());
              }
          } catch (IllegalStateException e) {
              AppLog.verbose("YHttpRequest", e.toString());
          } catch (IOException e) {
              AppLog.verbose("YHttpRequest", e.toString());
          }
      }
      return retval;
  }

  /**
   * レスポンスヘッダの内容を返す。
   *
   * @return ヘッダの内容
   */
  public Header[] getResponseHeaders() {
	  // Stays null until a response has been stored.
	  Header[] headers = null;
	  if (m_response != null) {
		  headers = m_response.getAllHeaders();
	  }
	  return headers;
  }

  /**
   * GETリクエストを送信する。リクエストは同じスレッドで行われる。
   */
  public void getSync() {
    // Runs on the caller's thread with no state check at the start and no handler messages, so
    // onComplete and onTimeout are not called; read the result with the getters once this returns.
    executeSync(HTTP_METHOD_GET, null, null);
  }

  /**
   * GETリクエストを送信する。リクエストは別のスレッドで行われる。
   */
  public void getAsync() {
    executeAsync(HTTP_METHOD_GET, null, null);
  }

  /**
   * POSTリクエストを送信する。
   *
   * @param params パラメータのMapオブジェクト
   */
  public void postForm(Map params) {
    // Each map entry becomes a UTF-8 form field in the body; for example {"q":"a b"} is sent as
    // q=a+b.
    executeAsync(HTTP_METHOD_POST, null, params);
  }

  /**
   * POSTリクエストを送信する。
   *
   * @param string POSTする文字列
   * @param encoding POSTする文字列のエンコード
   */
  public void postString(String string, String encoding) {
    // If the encoding is unsupported the entity is null and the request is sent without a body.
    StringEntity entity = createStringEntity(string, encoding);
    executeAsync(HTTP_METHOD_POST, entity, null);
  }

  /**
   * POSTリクエストを送信する。
   *
   * @param file POSTするファイル
   * @param encoding POSTするファイルのエンコード
   */
  public void postFile(File file, String encoding) {
    // The encoding argument is passed to FileEntity as its content-type string.
    FileEntity entity = new FileEntity(file, encoding);
    executeAsync(HTTP_METHOD_POST, entity, null);
  }

  /**
   * 独自メソッドのリクエストを送信する。
   */
  public void sendCustom() {
	  // HTTP_METHOD_OTHER builds an HttpCustomRequest; bodies and form params are attached to it
	  // just as for POST and PUT.
	  executeAsync(HTTP_METHOD_OTHER, null, null);
  }

  /**
   * 独自メソッドのリクエストを送信する。
   *
   * @param params パラメータのMapオブジェクト
   */
  public void sendCustomForm(Map params) {
	  executeAsync(HTTP_METHOD_OTHER, null, params);
  }

  /**
   * 独自メソッドのリクエストを送信する。
   *
   * @param string POSTする文字列
   * @param encoding POSTする文字列のエンコード
   */
  public void sendCustomString(String string, String encoding) {
	  StringEntity entity = createStringEntity(string, encoding);
	  executeAsync(HTTP_METHOD_OTHER, entity, null);
  }

  /**
   * 独自メソッドのリクエストを送信する。
   *
   * @param file POSTするファイル
   * @param encoding POSTするファイルのエンコード
   */
  public void sendCustomFile(File file, String encoding) {
	  FileEntity entity = new FileEntity(file, encoding);
	  executeAsync(HTTP_METHOD_OTHER, entity, null);
  }

  /**
   * PUTリクエストを送信する。
   *
   * @param params パラメータのMapオブジェクト
   */
  public void putForm(Map params) {
    executeAsync(HTTP_METHOD_PUT, null, params);
  }

  /**
   * PUTリクエストを送信する。
   *
   * @param string PUTする文字列
   * @param encoding PUTする文字列のエンコード
   */
  public void putString(String string, String encoding) {
    StringEntity entity = createStringEntity(string, encoding);
    executeAsync(HTTP_METHOD_PUT, entity, null);
  }

  /**
   * PUTリクエストを送信する。
   *
   * @param file PUTするファイル
   * @param encoding PUTするファイルのエンコード
   */
  public void putFile(File file, String encoding) {
    FileEntity entity = new FileEntity(file, encoding);
    executeAsync(HTTP_METHOD_PUT, entity, null);
  }

  /**
   * 同じスレッドでリクエストを送信する。
   *
   * @param method HTTPのメソッド
   * @param entity リクエストのエンティティ
   * @param params リクエストのパラメータ
   */
  private void executeSync(int method, HttpEntity entity, Map params) {
    /* リクエストパラメータなどを設定 */
    m_entity = entity;
    // Unlike executeAsync this does not move the state first; executeRequest still refuses to send
    // once the request is canceled.
    m_params = params;

    /* リクエストを構築 */
    m_method = method;
    buildRequest();

    /* ステートが「キャンセル」以外の場合にリクエストを送信する */
    executeRequest();
  }

  /**
   * 非同期でリクエストを送信する。リクエストの途中で{@link onCancel()}が呼び出された場合、処理は中断されるが、
   * 成功時と同様に{@link isReady()}や{@link onComplete()}が呼び出されることがあるので注意。
   *
   * @param method HTTPのメソッド
   * @param entity リクエストのエンティティ
   * @param params リクエストのパラメータ
   */
  private void executeAsync(int method, HttpEntity entity, Map params) {
    // Atomically moves INIT or COMPLETED to PROCESSING; isStateProcessing is true when that move
    // was refused, meaning a request is already running or was canceled, and the call then does
    // nothing, so a canceled object cannot be reused.
    boolean isStateProcessing = !setStateIfIn(STATE_INIT, STATE_COMPLETED, STATE_PROCESSING);
    if (!isStateProcessing) {
      /* リクエストパラメータなどを設定 */
      m_entity = entity;
      m_params = params;

      /* リクエストを構築 */
      m_method = method;
      // The request object is built before the thread starts, so cancel() has something to abort
      // at once.
      buildRequest();

      /* ステートが「処理中」以外の場合にリクエストを送信するスレッドを起動する */
      Thread network = new Thread(this);
      // Each send starts a new thread that runs run() on this object.
      network.start();
    }
  }

  /**
   * POSTで送信する文字列とそのエンコードから、エンティティを生成する。
   *
   * @param stringToPost POSTで送信する文字列
   * @param encoding POSTで送信する文字列のエンコード。 {@code null}の場合は指定しない。
   * @return 文字列を含むエンティティ。生成できない場合は{@code null}。
   */
  private StringEntity createStringEntity(String stringToPost, String encoding) {
    StringEntity retval = null;
    try {
      // A null encoding uses StringEntity's default charset; an unsupported one is logged and
      // yields null.
      if (encoding == null) {
        retval = new StringEntity(stringToPost);
      } else {
        retval = new StringEntity(stringToPost, encoding);
      }
    } catch (UnsupportedEncodingException ie) {
      AppLog.verbose("YHttpRequest", ie.toString());
    }
    return retval;
  }

  /**
   * リクエストをキャンセルする。
   */
  public void cancel() {
    // Only INIT and PROCESSING can be canceled; on COMPLETED or after an earlier cancel this does
    // nothing and onCancel is not called, and onCancel runs on the thread that calls cancel().
    boolean isChanged = setStateIfIn(STATE_INIT,
        STATE_PROCESSING, STATE_CANCELED);
    if (isChanged) {
      /* リクエストの中断を試みる */
      abortRequest();
      /* サブクラスのオーバーライドメソッドを呼び出す */
      onCancel();
    }

  }

  /**
   * 通信終了後のレスポンス内容をクリアする。
   */
  public void clearResponse() {
      // Afterwards getStatusCode returns 0, getResponseText returns "" and the other getters
      // return null.
      m_response = null;
  }

  /**
   * HTTPリクエストを行う
   */
  @Override
  public void run() {
    executeRequest();
    // After a cancel neither message is posted.
    if (!isInState(STATE_CANCELED)) {
      // m_timedOut is set only in executeHttp, which clears it at the start of each request.
      if (m_timedOut) {
        // Only an InterruptedIOException counts as a timeout; other failures leave m_timedOut
        // false with no response, so when isReady is true onComplete still runs and must check
        // getStatusCode() for 0. onError runs here on the network thread, before the timeout
        // message is posted.
        onError();
        Bundle args = new Bundle();
        // The "Topic" key and its values must match what RequestHandler reads.
        args.putString("Topic", "timeout");
        Message msg = m_handler.obtainMessage();
        msg.setData(args);
        m_handler.sendMessage(msg);
      } else if (isReady()) {
        /* タイムアウトしなかった場合は完了イベントを通知 */
        Bundle args = new Bundle();
        args.putString("Topic", "complete");
        Message msg = m_handler.obtainMessage();
        msg.setData(args);
        m_handler.sendMessage(msg);
      }
    }
  }

  /**
   * HTTPリクエストを構築する
   */
  private void buildRequest() {
    if (HTTP_METHOD_GET == m_method) {
      m_request = new HttpGet(m_url);
    } else if (HTTP_METHOD_POST == m_method) {
      m_request = new HttpPost(m_url);
    } else if (HTTP_METHOD_OTHER == m_method) {
      m_request = new HttpCustomRequest(m_url);
    } else if (HTTP_METHOD_PUT == m_method){
      m_request = new HttpPut(m_url);
    } else {
      // Any other method code falls back to GET.
      m_request = new HttpGet(m_url);
    }
  }

  /**
   * リクエストにオプションを適用する。
   *
   * @param client リクエストに使用するHttpClient
   */
  private void applyRequestOptions(DefaultHttpClient client) {
    // Skipped entirely once canceled. Any exception here, such as a non-String header key or value
    // failing its cast, is logged and abandons the remaining options, so the request may go out
    // without its body.
    if (!isInState(STATE_CANCELED)) {
      try {
        if (ApplicationHolder.getInstance() != null) {
          // Set before the custom headers, so a "User-Agent" entry in m_headers replaces this
          // value, because setHeader overwrites a header with the same name.
          m_request.setHeader("User-Agent", ApplicationHolder.getUserAgent());
        }

        /* GZIP 通信を有効にする場合 */
        if (m_gzipEnabled) {
          m_request.setHeader("Accept-Encoding", "gzip");
          // executeRequest builds a new client for every send, so the interceptor is added once
          // per client.
          client.addResponseInterceptor(new GzipResponseInterceptor());
        }

        /* リクエストヘッダが指定されていれば設定する */
        if (null != m_headers && m_headers.size() > 0) {
          Set keys = m_headers.keySet();
          Iterator it = keys.iterator();

          String key = null;
          String value = null;
          while (it.hasNext()) {
            key = (String) it.next();
            value = (String) m_headers.get(key);
            m_request.setHeader(key, value);
          }
        }

        /* エンティティ指定があればそれを、なければパラメータを設定する */
        if (null != m_entity) {
          // A body is attached only for POST, PUT and the custom method; for GET both the entity
          // and the params are ignored, and the params are not added to the URL.
          if (m_method == HTTP_METHOD_POST) {
            HttpPost self = (HttpPost) m_request;
            self.setEntity(m_entity);
          }else if (m_method == HTTP_METHOD_PUT) {
            HttpPut self = (HttpPut) m_request;
            self.setEntity(m_entity);
          }else if (m_method == HTTP_METHOD_OTHER) {
        	  HttpCustomRequest self = (HttpCustomRequest) m_request;
        	  self.setEntity(m_entity);
          }
        } else {
          // An explicit entity wins over params; params are used only when the map is non-empty,
          // and field order follows the map's iteration order.
          List nameValuePairs = null;
          if (null != m_params && m_params.size() > 0) {
            nameValuePairs = new ArrayList();
            BasicNameValuePair nv = null;
            String key = null;
            String value = null;
            Set keys = m_params.keySet();
            Iterator it = keys.iterator();
            while (it.hasNext()) {
              key = (String) it.next();
              value = (String) m_params.get(key);
              nv = new BasicNameValuePair(key, value);
              nameValuePairs.add(nv);
            }
          }
          if (null != nameValuePairs) {
            UrlEncodedFormEntity entity = null;
            try {
              if (m_method == HTTP_METHOD_POST) {
                HttpPost self = (HttpPost) m_request;
                entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                self.setEntity(entity);
              } else if (m_method == HTTP_METHOD_PUT) {
                HttpPut self = (HttpPut) m_request;
                entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                self.setEntity(entity);
              } else if (m_method == HTTP_METHOD_OTHER) {
            	  HttpCustomRequest self = (HttpCustomRequest) m_request;
            	  entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
                  self.setEntity(entity);
              }
            } catch (UnsupportedEncodingException e){
              AppLog.verbose("YHttpRequest",e.toString());
            }
          }
        }
      } catch (Exception ie) {
        AppLog.verbose("YHttpRequest", ie.toString());
      }
    }
 }

  /**
   * リクエストを中断する。
   */
  private void abortRequest() {
    // Null when cancel() comes before any send has built a request.
    if (m_request != null) {
      try {
        m_request.abort();
      } catch (Exception ie) {
        AppLog.verbose("YHttpRequest", ie.toString());
      }
    }
  }

  /**
   * 1つのリクエストを実行する。ステートが「キャンセル」以外の場合に限り、ステートを「処理中」に変更し、
   * {@code HttpClient#execute}を呼び出す。
   */
  private void executeRequest() {
    /* HTTPクライアントを構築 */
    DefaultHttpClient client = null;
    // A ContextHttpClient given m_context is used only when a context exists and ProxyDetector
    // reports a proxy; otherwise a plain DefaultHttpClient is used.
    if ((null != m_context) && ProxyDetector.isProxySet(m_context)) {
      ContextHttpClient contextClient = new ContextHttpClient();
      contextClient.setContext(m_context);
      client = contextClient;
    } else {
      client = new DefaultHttpClient();
    }

    HttpParams params = client.getParams();
    // timeout
    HttpConnectionParams.setSoTimeout(params, m_timeoutMs);
	// Both limits use the same value, so with the default 30000 the connect phase and each wait
	// for data may each take up to 30 seconds.
	HttpConnectionParams.setConnectionTimeout(params, m_timeoutMs);
    // redirect
    HttpClientParams.setRedirecting(params, m_followRedirects);

    // Options are applied before the state check below; applyRequestOptions does its own cancel
    // check.
    applyRequestOptions(client);

    /* リクエスト開始前にステートが「キャンセル」でないことを確認する */
    if (setStateIfNot(STATE_CANCELED, STATE_PROCESSING)) {
      // If cancel() arrives during execute, the state stays CANCELED below, but the response, if
      // any, is still stored.
      m_response = executeHttp(client, m_request);
      /* リクエスト完了後にステートが「キャンセル」でないことを確認する */
      setStateIfNot(STATE_CANCELED, STATE_COMPLETED);
    }
  }

  /**
   * HttpClient#executeでレスポンスを取得し、例外が発生しないようにする。
   *
   * @param client HttpClient
   * @param request リクエスト
   * @return 例外が発生しなければレスポンス。発生すれば {@code null}。
   */
  private HttpResponse executeHttp(HttpClient client, HttpRequestBase request) {
    HttpResponse response = null;
    m_timedOut = false;
    try {
      // A null request returns a null response without calling the client.
      if (null != request) {
        response = client.execute(request);
      }
    } catch (InterruptedIOException ie) {
      /* タイムアウトの場合 */
      AppLog.verbose("YHttpRequest", ie.toString());
      // java.net.SocketTimeoutException is an InterruptedIOException, so read timeouts land here.
      m_timedOut = true;
    } catch (IOException ie) {
      AppLog.verbose("YHttpRequest", ie.toString());
    } catch (Exception ie) {
      // Every other failure, including runtime exceptions from the client, gives a null response
      // without marking a timeout.
      AppLog.verbose("YHttpRequest", ie.toString());
    }
    return response;
  }

  /**
   * ステートが期待した値かをスレッドセーフに確認する。
   *
   * @param state 期待するステートの値。
   * @return 期待したならtrue。
   */
  synchronized private boolean isInState(int state) {
    // Synchronized on this object; the setState helpers call it while already holding the same
    // reentrant lock, so check and update happen as one step.
    return m_state == state;
  }

  /**
   * 期待したステートでない場合のみ、ステートを変更する。
   *
   * @param stateToCheck 確認するステート
   * @param newState 変更するステート
   * @return 実際にステートを変更したらtrue
   */
  synchronized private boolean setStateIfNot(int stateToCheck, int newState) {
    // Example: from COMPLETED, setStateIfNot(STATE_CANCELED, STATE_PROCESSING) sets PROCESSING and
    // returns true; from CANCELED it changes nothing and returns false.
    boolean isUpdated = !isInState(stateToCheck);
    if (isUpdated) {
      m_state = newState;
    }
    return isUpdated;
  }

  /**
   * 期待したステートである場合のみ、ステートを変更する。
   *
   * @param stateToCheck1
   *            確認するステート
   * @param stateToCheck2
   *            確認するステート
   * @param newState
   *            変更するステート
   * @return 実際にステートを変更したらtrue
   */
  synchronized private boolean setStateIfIn(int stateToCheck1, int stateToCheck2, int newState) {
    // Example: setStateIfIn(STATE_INIT, STATE_COMPLETED, STATE_PROCESSING) succeeds from INIT or
    // COMPLETED and fails from PROCESSING or CANCELED.
    boolean isUpdated = (isInState(stateToCheck1) || isInState(stateToCheck2));
    if (isUpdated) {
      m_state = newState;
    }
    return isUpdated;
  }
}
