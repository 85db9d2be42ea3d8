/*
 * Runs NetUtils requests against the test server and checks what reaches the app's callbacks. Each
 * call gets a fresh Answer, whose callbacks record the code, message, model and the thread they
 * ran on as one line of text. The await helper polls through waitFor until that text is set, then
 * returns the same Answer so it can be read in place. The first test checks success payloads, one
 * with a single object and one with a list. The second checks failures: a wrong password, an
 * unknown path, and a server port that nothing listens on.
 */
package com.lanravan.morelanguage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.lanravan.morelanguage.bean.GradeBean;
import com.lanravan.morelanguage.bean.User;
import com.lanravan.morelanguage.http.NetUtils;
import com.lanravan.morelanguage.utils.DateUtil;

import net.neiquan.okhttp.NetCallBack;
import net.neiquan.okhttp.ResultModel;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** The HTTP layer's rules the app rests on, through the app's own NetUtils calls. */
public class HttpLayerTest extends AppTestBase {

    @Test
    public void objectAndListPayloadsFillTheirOwnAccessor() throws Exception {
        login("13800000000", "abc123");

        Answer object = new Answer();
        NetUtils.getInstance().getMineData(DateUtil.getCurrentTime(), object, User.class);
        // On success the text reads "code msg thread", so this checks code "0" and delivery on the
        // main looper; the whole text is the assertion's message.
        assertTrue(await(object).text, object.text.startsWith("0 ") && object.text.endsWith(" main"));
        assertEquals("13800000000", ((User) object.model.getModel()).getMobile());
        // An object reply leaves the list accessor empty.
        assertNull(object.model.getModelList());

        Answer list = new Answer();
        NetUtils.getInstance().gradeList("小学", DateUtil.getCurrentTime(), list, GradeBean.class);
        await(list);
        // A list reply leaves the single-object accessor empty.
        assertNull(list.model.getModel());
        List grades = list.model.getModelList();
        // An ArrayList is mutable, so the remove below shows the list is not a read-only view.
        assertTrue(grades instanceof ArrayList);
        assertEquals(3, grades.size());
        assertEquals("小学一年级", ((GradeBean) grades.get(0)).getSearch());
        grades.remove(0);   // callers add to and clear these lists
        assertEquals(2, grades.size());
    }

    @Test
    public void failuresComeAsCodesAndEveryAnswerOnTheMainThread() throws Exception {
        Answer business = new Answer();
        NetUtils.getInstance().mobilePasswordLogin(DateUtil.getCurrentTime(), "13800000000", "wrong99", business, User.class);
        // A business failure goes to onFail as code "1", info "1" and the server's message, still
        // on the main looper.
        assertEquals("1 1 密码错误 main", await(business).toString());

        Answer unknownPath = new Answer();   // HTTP 404 status
        NetUtils.getInstance().norPost("https://api.langapp.example/api/no/such", new HashMap<String, Object>(), unknownPath, User.class);
        // An HTTP 404 arrives with code and info both "404" and an empty message, hence the two
        // spaces.
        assertEquals("404 404  main", await(unknownPath).toString());

        int port;
        // Binding port 0 on loopback takes a free port; the try closes the socket, so nothing
        // listens there when the request is made.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        // Later requests in this test go to the closed port, and a refused connection is expected
        // to look exactly like the 404 above.
        System.setProperty("langapp.server", "http://localhost:" + port);
        Answer closed = new Answer();
        NetUtils.getInstance().checkToken(DateUtil.getCurrentTime(), "", closed, User.class);
        assertEquals("404 404  main", await(closed).toString());
    }

    /**
     * Polls through waitFor until either callback has set text, then returns the same Answer for
     * chaining.
     */
    private Answer await(final Answer answer) throws Exception {
        waitFor("an answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return answer.text != null;
            }
        });
        return answer;
    }

    /** Records what a call answered: "code info msg thread", and the model on success. */
    private static class Answer extends NetCallBack {
        /**
         * Null until a callback runs; the only field await watches.
         */
        String text;
        /**
         * Set only by onSuccess; it stays null after a failure.
         */
        ResultModel model;

        @Override
        public void onSuccess(String code, String msg, ResultModel model) {
            this.model = model;
            text = code + " " + msg + " " + thread();
        }

        @Override
        public void onFail(String code, String info, String msg) {
            text = code + " " + info + " " + msg + " " + thread();
        }

        /**
         * Gives "main" on the main looper and otherwise the thread's own name, so a callback on
         * the wrong thread shows up in the failing text.
         */
        private static String thread() {
            return Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName();
        }

        @Override
        public String toString() {
            return text;
        }
    }
}
