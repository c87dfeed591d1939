/*
 * Runs one form POST off the main thread and hands the body back on the UI thread. execute(url)
 * runs doInBackground with the first url. onPostExecute then passes the body and the error flag to
 * respuesta, which each subclass routes to a method of its activity. The error flag is written in
 * the background and read afterwards, so each instance serves one request; AsyncTask also allows
 * only one execute per instance.
 */
package net;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.simple.JSONValue;

/**
 * Peticion POST al servidor con los parametros como formulario UTF-8. La respuesta (o el error)
 * se entrega siempre en el hilo de la interfaz mediante respuesta().
 */
public abstract class Peticion extends AsyncTask<String, Void, String> {

	private Map<String, String> params;
	private boolean error = false;

	public Peticion(Map<String, String> params) {
		this.params = params;
	}

	@Override
	protected String doInBackground(String... url) {
		// tiempo de espera de conexion y de lectura: 5s
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 5000);
		HttpConnectionParams.setSoTimeout(httpParams, 5000);
		HttpClient client = new DefaultHttpClient(httpParams);
		HttpPost request = new HttpPost(url[0]);

		ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
		// Each map entry becomes one form field, in the map's iteration order.
		for (Map.Entry<String, String> e : params.entrySet()) {
			postParams.add(new BasicNameValuePair(e.getKey(), e.getValue()));
		}
		try {
			request.setEntity(new UrlEncodedFormEntity(postParams, HTTP.UTF_8));
			HttpResponse response = client.execute(request);
			String body = EntityUtils.toString(response.getEntity());
			// una respuesta que no es JSON (una pagina de error) cuenta como fallo
			error = JSONValue.parse(body) == null;
			return body;
		} catch (IOException e) {
			// ClientProtocolException y UnsupportedEncodingException son IOException
			e.printStackTrace();
			// On a network failure the body is empty and error is true, so respuesta always
			// receives a non-null body.
			error = true;
			return "";
		}
	}

	@Override
	protected void onPostExecute(String body) {
		respuesta(body, error);
	}

	protected abstract void respuesta(String body, boolean error);
}
