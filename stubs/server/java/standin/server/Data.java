// Stand-in for the app's API server, which cannot be had here: the shapes of its in-memory state,
// read from stubs/server/seed.json by Gson at every start (field names are the seed's keys).
package standin.server;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Data {
    List<Seller> sellers = new ArrayList<>();
    List<Buyer> buyers = new ArrayList<>();
    List<Order> orders = new ArrayList<>();
    List<Setting> settings = new ArrayList<>();

    static final class Seller {
        String uid, mobile, password, username, nickname, seller_id, auth_status = "NO_APPLY", face = "";
        int has_shop;
        Fine fine = new Fine();
        Balance balance = new Balance();
        List<Message> messages = new ArrayList<>();
        /** Withdrawal account records; keys as in {@link #RECORD_KEYS}; "orgin" is "app" or "xcx". */
        List<Map<String, String>> withdraw_params = new ArrayList<>();
        /** The bound WeChat account, or null. */
        Wechat wechat;
        /** What the face check of this seller's buyers answers. */
        FaceCheck face_check = new FaceCheck();
    }

    static final String[] RECORD_KEYS = {"member_name", "bank_name", "opening_num", "bank_card",
            "wx_account", "ali_account", "nick_name", "type", "orgin"};

    static Map<String, String> emptyRecord(String orgin) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : RECORD_KEYS) m.put(k, "");
        m.put("orgin", orgin);
        return m;
    }

    static final class Fine { double money; String phone = ""; int isForst; }

    static final class Balance { double can_withdraw, have_withdrawal, rate = 0.006; }

    static final class Message { int id; String notice_content = ""; int is_read; }

    static final class Wechat {
        String openid = "", unionid = "", nickname = "";

        Wechat() {}

        Wechat(String openid, String unionid, String nickname) { this.openid = openid; this.unionid = unionid; this.nickname = nickname; }
    }

    static final class Buyer { String id, nickname = "", mobile = "", face = ""; }

    static final class Order {
        String order_id, sn, shop_id, buyer_id, order_category = "0", goods_name = "", create_time = "";
        double order_amount;
        List<Item> items = new ArrayList<>();
    }

    static final class Item {
        String cav_id;
        int num = 1, cav_num = 1, cav_status, person_type;
        /** An object or a string in the seed; always answered as a JSON string. */
        JsonElement items_json;
        String cat_time = "", sub_time = "";
    }

    static final class FaceCheck { String personId = ""; double rates; String msg = ""; }

    static final class Setting {
        int id;
        String cfg_group;
        /** A string, or an object that is answered as its JSON string. */
        JsonElement cfg_value;
    }

    static final class Withdrawal {
        final String id, uid, plugin, type;
        final double amount;
        boolean done;

        Withdrawal(String id, String uid, String plugin, String type, double amount) {
            this.id = id; this.uid = uid; this.plugin = plugin; this.type = type; this.amount = amount;
        }
    }
}
