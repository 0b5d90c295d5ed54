package com.ixrorio.hsp.itemdelivery;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPUtil;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.itemdelivery.model.ItemInfo;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRequestItemDelivery2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRequestItemDelivery2;
import com.ixrorio.hsp.xdr.hsp13.response.DeliveryResponse2;

import java.util.ArrayList;
import java.util.List;

/**
 * Items the server holds for this member (given by a purchase or an event), delivered to the game.
 */
public final class HSPItemDelivery {
	private static final String TAG = "HSPItemDelivery";

	/** Up to this many items are asked for in one delivery. */
	private static final int DELIVERY_MAX_COUNT = 100;

	public interface RequestItemDeliveryCallback {
		void onRequestItemDelivery(HSPResult result, long transactionId, List<ItemInfo> itemInfoList, String purchaseData);
	}

	/**
	 * Asks the server for the items waiting for this member. The callback gets the delivery
	 * transaction, the items and the delivery receipt; on failure an empty list.
	 */
	public static void requestItemDelivery(final RequestItemDeliveryCallback callback) {
		Log.i(TAG, "requestItemDelivery()");
		ReqRequestItemDelivery2 req = new ReqRequestItemDelivery2();
		MashupMessageUtil.makeHeader(req.header);
		req.deliveryHeader.deliveryTxId = 0;
		req.deliveryHeader.memberNo = HSPCore.getInstance().getMemberNo();
		req.deliveryHeader.gameNo = HSPCore.getInstance().getGameNo();
		req.deliveryHeader.requester = HSPUtil.getUniqueDeviceID();
		req.deliveryMaxCount = DELIVERY_MAX_COUNT;

		MashupMessageUtil.request(req, new HSPUiResHandler() {
			@Override
			public void onReceive(Object sendData, HSPResult result, byte[] recvBytes) {
				List<ItemInfo> itemInfoList = new ArrayList<ItemInfo>();
				if (!result.isSuccess()) {
					callback.onRequestItemDelivery(result, 0, itemInfoList, null);
					return;
				}
				AnsRequestItemDelivery2 ans = new AnsRequestItemDelivery2();
				MashupMessageUtil.load(ans, recvBytes);
				if (ans.header.status != 0) {
					callback.onRequestItemDelivery(HSPResult.getResult("MASHUP", ans.header.status), 0, itemInfoList, null);
					return;
				}
				DeliveryResponse2 delivery = ans.deliveryResponse;
				for (int i = 0; i < delivery.itemDeliverySequences.size(); i++) {
					itemInfoList.add(new ItemInfo((Long) delivery.itemDeliverySequences.get(i), (String) delivery.itemIds.get(i),
							(Integer) delivery.itemQuantities.get(i), (String) delivery.itemGiveReasonCodes.get(i),
							(String) delivery.itemGiveReasonKeys.get(i), (String) delivery.itemGiveInfos.get(i)));
				}
				callback.onRequestItemDelivery(result, delivery.deliveryTxId, itemInfoList, delivery.deliveryReceipt);
			}
		});
	}
}
