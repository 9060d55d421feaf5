/*
 * Handles callbacks from the Mi push SDK. A notification click reads eleven string extras and
 * fills defaults for missing ones. It then opens HuaweiPushCustomActivity with those values packed
 * into the query of a custom-scheme data URI. A pass-through message reads ten extras into a
 * PushBean and hands it to PushManager.instance.handle. Notification arrival is only logged, and
 * register results are logged as success or failure. Permission requests from the SDK become a
 * runtime request, with arrayToString formatting the permission names for the log. The callbacks
 * share no state.
 */
package com.zalratec.hailiangxs.page.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.zalratec.hailiangxs.bean.PushBean;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XiaoMiPushReceiver extends PushMessageReceiver {
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage){
        LogUtils.d("小米通知消息---->"+miPushMessage.toString());
    }
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage){
        // The superclass handler runs before the extras are read and the activity is started.
        super.onNotificationMessageClicked(context,miPushMessage);
        LogUtils.d("小米点击---->"+miPushMessage.toString());
        // A missing key gives null and is defaulted below.
        String type = miPushMessage.getExtra().get("type");
        String id = miPushMessage.getExtra().get("id");
        String chapter_name = miPushMessage.getExtra().get("chapter_name");
        String jump_url = miPushMessage.getExtra().get("jump_url");
        String module_name = miPushMessage.getExtra().get("module_name");
        String jump_id = miPushMessage.getExtra().get("jump_id");
        String pic = miPushMessage.getExtra().get("pic");
        String push_title = miPushMessage.getExtra().get("push_title");
        String content = miPushMessage.getExtra().get("content");
        String name = miPushMessage.getExtra().get("name");
        String title = miPushMessage.getExtra().get("title");
        // Only type and id fall back to "0" when absent or empty; the other fields fall back to ""
        // only when null. Every value is therefore non-null before Uri.encode, so a message with
        // no extras still yields a full query such as "type=0&id=0&chapter_name=&...".
        if(type==null||type.equals("")){
            type="0";
        }
        if(id==null||id.equals("")){
            id="0";
        }
        if(chapter_name==null){
            chapter_name="";
        }
        if(jump_url==null){
            jump_url="";
        }
        if(module_name==null){
            module_name="";
        }
        if(jump_id==null){
            jump_id="";
        }
        if(pic==null){
            pic="";
        }
        if(push_title==null){
            push_title="";
        }
        if(content==null){
            content="";
        }
        if(name==null){
            name="";
        }
        if(title==null){
            title="";
        }
        // The explicit target means only HuaweiPushCustomActivity receives this data, whichever
        // push SDK sent the message.
        Intent intent = new Intent(context,HuaweiPushCustomActivity.class);
        // Each value is encoded, so an '&', '=' or '#' in a title, content or link stays inside its
        // own field of the query the activity parses.
        intent.setData(Uri.parse("xiaomi://com.zalratec.hailiangxs/notification?type="+Uri.encode(type)+
                "&id="+Uri.encode(id)+"&chapter_name="+Uri.encode(chapter_name)+"&jump_url="+Uri.encode(jump_url)+"&module_name="+Uri.encode(module_name)+"&jump_id="+Uri.encode(jump_id)
                +"&pic="+Uri.encode(pic)+"&push_title="+Uri.encode(push_title)+"&content="+Uri.encode(content)+"&name="+Uri.encode(name)+"&title="+Uri.encode(title)
        ));
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver context is not an Activity.
        // FLAG_ACTIVITY_CLEAR_TOP drops any activities stacked above an existing instance of the
        // target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage){
        LogUtils.d("小米透传消息---->"+miPushMessage.toString());
        // Here type, jump_url and pic get no default, so a missing key reaches PushBean as null.
        // module_name is not read on this path.
        String type = miPushMessage.getExtra().get("type");
        String id = miPushMessage.getExtra().get("id");
        String chapter_name = miPushMessage.getExtra().get("chapter_name");
        String content = miPushMessage.getExtra().get("content");
        String jump_id = miPushMessage.getExtra().get("jump_id");
        String push_title = miPushMessage.getExtra().get("push_title");
        String name = miPushMessage.getExtra().get("name");
        String jump_url = miPushMessage.getExtra().get("jump_url");
        String title = miPushMessage.getExtra().get("title");
        String pic = miPushMessage.getExtra().get("pic");
        if(id==null||id.isEmpty()){
            id="0";
        }
        if(chapter_name==null){
            chapter_name="";
        }
        if(content==null){
            content="";
        }
        if(push_title==null){
            push_title="";
        }
        if(name==null){
            name="";
        }
        if(title==null){
            title="";
        }
        // Unlike the click path, jump_id falls back to "0" here, and also when it is empty.
        if(jump_id==null||jump_id.isEmpty()){
            jump_id="0";
        }
        // The constructor takes the values in a different order from the reads above: type, id,
        // push_title, content, name, chapter_name, title, pic, jump_id, jump_url.
        PushBean bean = new PushBean(type, id, push_title, content, name, chapter_name, title, pic, jump_id, jump_url);
        PushManager.instance.handle(bean);
    }
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message){
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // cmdArg1 is null when the argument list is null or empty, so the success log may print
        // "null".
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the register command is handled, and a result code of 0 counts as success. Other
        // commands are ignored.
        if("register".equals(command)){
            if(message.getResultCode()==0){
                LogUtils.d("register_success---->"+cmdArg1);
            }else{
                LogUtils.d("register_fail---->");
            }
        }
    }
    @Override
    public void onRequirePermissions(Context context, String[] permissions){
        super.onRequirePermissions(context, permissions);
        LogUtils.d("onRequirePermissions is called. need permission"+this.arrayToString(permissions));
        // Runtime permission requests exist only from API 23 onward, and apply only to apps
        // targeting 23 or higher. On older devices or targets nothing is requested here.
        if (Build.VERSION.SDK_INT >= 23 && context.getApplicationInfo().targetSdkVersion >= 23) {
            PermissionUtils.permission(permissions).request();

        }

    }
    /**
     * Joins the names with a leading space and a trailing space after each, so {"a","b"} gives " a
     * b ". The array must be non-null.
     */
    public String arrayToString(String[] strings) {
        StringBuilder builder = new StringBuilder(" ");
        int length = strings.length;

        for(int i = 0; i < length; ++i) {
            String item = strings[i];
            builder.append(item).append(" ");
        }

        return builder.toString();
    }
}
