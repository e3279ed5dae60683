/*
 * Static wrappers over AppOpsManager for API 23 and above. They map a permission to its op name
 * and note an op for a uid and package, or for a proxied package, returning the integer mode.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

@TargetApi(Build.VERSION_CODES.M)
@RequiresApi(api = Build.VERSION_CODES.M)
public class AppOpsHelper {

	public static String permissionToOp(String permission){
		return AppOpsManager.permissionToOp(permission);
	}

	public static int noteOp(Context context, String op, int uid, String packageName){
		// Obtains AppOpsManager from the context on every call and returns noteOp's mode result.
		return context.getSystemService(AppOpsManager.class).noteOp(op, uid, packageName);
	}

	public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
		return context.getSystemService(AppOpsManager.class).noteProxyOp(op, proxiedPackageName);
	}

}
