/*
 * Base for native requests, which deliver a list of NativeResponseInfo to an AdLoadListener of
 * that list type.
 */
package ads.request.nativead;

import java.util.ArrayList;

import com.dolphin.ads.bean.NativeResponseInfo;

import ads.listener.AdLoadListener;
import ads.request.BaseAdRequest;

public abstract class NativeRequest
    extends BaseAdRequest<ArrayList<NativeResponseInfo>, AdLoadListener<ArrayList<NativeResponseInfo>>> {
}
