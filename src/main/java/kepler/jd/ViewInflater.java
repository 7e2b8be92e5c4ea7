/*
 * LayoutInflater subclass that routes each view creation to an optional ViewInterceptor. The
 * constructor stores the interceptor, then installs a factory that calls dispatchCreateView and so
 * reaches createView. A null result lets the inflater build the view in its usual way. That
 * happens with no interceptor, a null answer or an exception. Factory2 is tried first because it
 * passes the parent view, and the older Factory is the fallback with a null parent. setInterceptor
 * can swap the interceptor later, since the factories read the field at call time.
 */
package kepler.jd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * LayoutInflater创建View时会回调相应的接口方法。
 * <br>
 * 通过给LayoutInflater设置 LayoutInflater.Factory/LayoutInflater.Factory2接口的实现方法来实现拦截逻辑。
 * 优先设置LayoutInflater.Factory2，如果设置失败则改用LayoutInflater.Factory。
 */
public final class ViewInflater extends LayoutInflater {

    /**
     * LayoutInflater 的代理拦截回调接口。
     */
    public interface ViewInterceptor {

        /**
         * 当LayoutInflater对象试图创建一个通过名字指定的View时被调用。
         *
         * @param parent View的父view。
         * @param name View的名字，可能是类全名，也可能是View的直接子类的类名。
         * @param context View合适的Context对象。
         * @param attrs View的标签参数集合。
         * @return View 返回新创建的view的实例，如果为空则LayoutInflater自己创建。
         */
        public View createView(View parent, final String name, Context context,
                               AttributeSet attrs) throws ClassNotFoundException;
    }

    // 视图创建拦截回调
    public ViewInterceptor interceptor;

    /**
     * 构造函数。
     * @param context 应用程序的Context对象.
     */
    public ViewInflater(Context context) {
        this(context, null);
    }

    /**
     * 构造函数。
     * @param context 应用程序的Context对象.
     * @param interceptor 视图对象创建接口监听。
     */
    public ViewInflater(Context context, final ViewInterceptor interceptor) {
        super(context);
        // The interceptor is stored before installFactory so that it applies from the first
        // inflation. A factory can be set only once per inflater, so installation happens here in
        // the constructor.
        setInterceptor(interceptor);
        installFactory();
    }

    /**
     * 设置视图回调接口。
     *
     * @param interceptor 视图回调接口。
     */
    public void setInterceptor(ViewInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * 派发到onCreateView。
     */
    public static View dispatchCreateView(
            final ViewInflater inflater, View parent, final String name, Context context, AttributeSet attrs) {
        return inflater.createView(parent, name, context, attrs);
    }

    /**
     * 创建view。
     */
    public final View createView(View parent, final String name, Context context, AttributeSet attrs) {

        // 没有设置interceptor，退化为正常创建。
        if (interceptor == null) {
            // Returning null tells LayoutInflater to create the view itself.
            return null;
        }

        try {
            // Exceptions from the interceptor, including ClassNotFoundException, are printed and
            // turned into null, so inflation continues with the default view.
            return interceptor.createView(parent, name, context, attrs);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 安装自定义的Factory。
     */
    @SuppressLint({"InlinedApi", "NewApi"})
    public final void installFactory() {

        boolean install = false;

        // canSetFactory2 always returns true, so the Factory branch runs only if setFactory2
        // throws.
        if (canSetFactory2()) {

            try {
                setFactory2(new Factory2() {
                    @Override
                    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                        return ViewInflater.dispatchCreateView(ViewInflater.this, parent, name, context, attrs);
                    }

                    @Override
                    public View onCreateView(String name, Context context, AttributeSet attrs) {
                        // The parentless variant returns null, so on this path only the
                        // four-argument callback reaches the interceptor.
                        return null;
                    }
                });
                install = true;
            } catch (Throwable e) {
            }
        }

        if (!install) {
            // Fallback for when setFactory2 failed. Here the interceptor always receives null as
            // the parent.
            setFactory(new Factory() {
                @Override
                public View onCreateView( String name, Context context, AttributeSet attrs) {
                    return ViewInflater.dispatchCreateView(ViewInflater.this, null, name, context, attrs);
                }
            });
        }
    }

    /**
     * 是否能使用setFactory2来设置View的Factory。
     */
    public static boolean canSetFactory2() {
        return true;
    }

    @Override
    public LayoutInflater cloneInContext(Context newContext) {
        // 不支持克隆。
        return null;
    }

}
