/*
 * One class serves four unrelated roles, chosen by constructor and recorded in type: two view
 * bindings, the emoji2 metadata holder and an HTTP service builder. In the builder role, callers
 * set baseUrl, client and converterFactories, call build() to check the first two, then call
 * createService to get a dynamic proxy of a service interface. Each call on a service method wraps
 * the method and its arguments in a ServiceCall inside an ExecutorCall, and nothing is sent until
 * execute(). execute() builds the request from the method's HTTP annotation and parameter
 * annotations, runs it through client, and converts a successful body with the first
 * JsonConverterFactory in converterFactories.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * One role per constructor:
 * the view binding of activity_edit_height_and_weight (root, header, heightInput, weightInput);
 * the view binding of activity_main (root and the three tab buttons);
 * the emoji2 metadata repository (typeface and its parsed metadata);
 * and, with type 18, the Retrofit builder: baseUrl, client and converterFactories are set, build()
 * checks them and createService makes the service whose methods return HTTP calls.
 */
public final class EmojiMetadataRepo {
    public Object root;
    public Object header;
    public Object heightInput;
    public Object weightInput;
    public Object homeTab;
    public Object mineTab;
    public Object profileTab;
    public Typeface typeface;
    public Object metadata;
    public ParsedUrl baseUrl;
    public HttpClientHandle client;
    public List converterFactories;
    /**
     * The first three constructors set this to 0, 1 or 2; the builder constructor stores whatever
     * value the caller passes.
     */
    public final byte type;

    public EmojiMetadataRepo(LinearLayout root, Object header, EditText heightInput, EditText weightInput) {
        this.type = 0;
        this.root = root;
        this.header = header;
        this.heightInput = heightInput;
        this.weightInput = weightInput;
    }

    /** menu1 is the home tab, menu2 the profile (records) tab and menu3 the mine tab. */
    public EmojiMetadataRepo(RelativeLayout root, View menu1, View menu2, View menu3) {
        this.type = 1;
        this.root = root;
        this.homeTab = menu1;
        this.profileTab = menu2;
        this.mineTab = menu3;
    }

    public EmojiMetadataRepo(Typeface typeface, Object metadata) {
        this.type = 2;
        this.typeface = typeface;
        this.metadata = metadata;
    }

    /**
     * The builder role starts with an empty mutable converterFactories list; baseUrl and client
     * stay null until the caller sets them.
     */
    public EmojiMetadataRepo(byte type) {
        this.type = type;
        this.converterFactories = new ArrayList();
    }

    /**
     * Only validates: it returns this same object, so the builder and the object that creates
     * services are one instance.
     */
    public EmojiMetadataRepo build() {
        if (baseUrl == null) {
            throw new IllegalStateException("Base URL required.");
        }
        if (client == null) {
            throw new IllegalStateException("Client required.");
        }
        return this;
    }

    /** The service whose annotated methods each return a Call for one HTTP request. */
    @SuppressWarnings("unchecked")
    public <T> T createService(Class<T> service) {
        // Proxy.newProxyInstance can only implement interfaces, so a class is rejected up front.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            // Methods declared on Object, such as toString or hashCode, run on this builder
            // instead of becoming HTTP calls.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            // The proxy passes null args for a no-argument method, so an empty array is
            // substituted and ServiceCall's parameter loop then runs zero times.
            return new ExecutorCall<>(new ServiceCall(method, args == null ? new Object[0] : args));
        });
    }

    /**
     * Returns the first JsonConverterFactory in list order and ignores any other entries; if there
     * is none, both request building and response conversion fail with IllegalStateException.
     */
    private JsonConverterFactory converter() {
        for (Object factory : converterFactories) {
            if (factory instanceof JsonConverterFactory) {
                return (JsonConverterFactory) factory;
            }
        }
        throw new IllegalStateException("No JSON converter factory");
    }

    /** Retrofit OkHttpCall: one service-method invocation, executed at most once. */
    private final class ServiceCall implements HttpCall<Object> {
        private final Method method;
        private final Object[] args;
        /**
         * Volatile, so a cancel made on another thread is seen by execute.
         */
        private volatile boolean canceled;
        /**
         * Read and written only while synchronized on the call itself; see execute.
         */
        private boolean executed;

        ServiceCall(Method method, Object[] args) {
            this.method = method;
            this.args = args;
        }

        private Request request() {
            String httpMethod;
            String path;
            GET get = method.getAnnotation(GET.class);
            POST post = method.getAnnotation(POST.class);
            if (get != null) {
                httpMethod = "GET";
                path = get.value();
            } else if (post != null) {
                httpMethod = "POST";
                path = post.value();
            } else {
                throw new IllegalArgumentException("HTTP method annotation is required (e.g., @GET, @POST, etc.): " + method);
            }
            JsonConverterFactory converter = converter();
            RequestParams params = new RequestParams(httpMethod, baseUrl, path, method.isAnnotationPresent(Multipart.class));
            Annotation[][] annotations = method.getParameterAnnotations();
            // Each argument is matched to its own parameter's annotations by index; an argument
            // with no recognized annotation adds nothing to the request.
            for (int i = 0; i < args.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Path) {
                        new NamedValueHandler(((Path) annotation).value(), false, (byte) 2).apply(params, args[i]);
                    } else if (annotation instanceof Query) {
                        new NamedValueHandler(((Query) annotation).value(), false, (byte) 0).apply(params, args[i]);
                    } else if (annotation instanceof Body) {
                        // A null @Body is rejected, whereas a null @Part further down is simply
                        // skipped.
                        if (args[i] == null) {
                            throw new IllegalArgumentException("Body parameter value must not be null.");
                        }
                        // The JSON converter serializes the body, and the converter's media type
                        // is attached to it.
                        params.setBody(converter.requestBody(args[i]), converter.mediaType.toString());
                    } else if (annotation instanceof Part) {
                        if (args[i] != null) {
                            params.addPart((MultipartPart) args[i]);
                        }
                    }
                }
            }
            return params.build();
        }

        @Override
        public HttpResult<Object> execute() throws IOException {
            // Testing and setting executed under the lock means that if execute is called twice,
            // even concurrently, only one call proceeds and the other gets IllegalStateException.
            synchronized (this) {
                if (executed) {
                    throw new IllegalStateException("Already executed.");
                }
                executed = true;
            }
            // The cancel flag is checked only here, before the request is sent; this method does
            // not check it again afterwards.
            if (canceled) {
                throw new IOException("Canceled");
            }
            RawHttpResponse raw = client.execute(request());
            Object body = null;
            // Only successful responses other than 204 and 205, which carry no content, are
            // converted; in every other case body stays null.
            if (raw.isSuccessful() && raw.code != 204 && raw.code != 205) {
                // The body type is the first type argument of the method's generic return type,
                // for example User for a method returning Call<User>.
                Type type = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                body = converter().responseBody(raw.body, type);
            }
            // The raw response is kept alongside the converted body, so callers can read the
            // status code even when body is null.
            return new HttpResult<>(raw, body);
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void cancel() {
            // Only sets the flag that execute checks before sending and that isCanceled reports.
            canceled = true;
        }
    }
}
