/*
 * Contract for sharing either a ShareBean or plain message text.
 */
package com.ef.newlead.ui.view;

import com.ef.newlead.data.model.databean.ShareBean;

public interface ShareView {
    void shareBean(ShareBean shareBean);

    void shareText(String message);
}
