/*
 * Gives the speech feature one API whatever backend the host app uses. The constructor picks which
 * Retrofit-style service interfaces to create from the app flavour. Each public method then tries
 * the non-null interfaces in a fixed priority order. Responses from the mc service arrive as
 * ResultList and are turned into MainResult: copyResultBase copies the metadata and the list goes
 * into data, so callers always get MainResult. verifyPay sends a payment check to the wallet, the
 * book flavour or PayManager strategies, and reports back through PayCheckCallback.
 */
package com.brareto.speech.net;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brareto.data_center.bean.UserDataInterface;
import com.brareto.data_center.engine.ProxyFactory;
import com.brareto.network.Http;
import com.brareto.network.exception.NetworkException;
import com.brareto.network.template.result.MainBaseResult;
import com.brareto.network.template.result.MainDataSubscriber;
import com.brareto.network.template.result.MainRawSubscriber;
import com.brareto.network.template.result.MainResult;
import com.brareto.network.template.result.ResultList;
import com.brareto.pay.PayManager;
import com.brareto.pay.checkout.PaymentCallback;
import com.brareto.pay.checkout.PaymentFactory;
import com.brareto.pay.checkout.PaymentStrategy;
import com.brareto.route.provider.ssvideo.SSVideoMainProvider;
import com.brareto.speech.ModuleAppUtil;
import com.brareto.speech.bean.VoiceRole;
import com.brareto.speech.bean.VoiceSortType;
import com.brareto.speech.model.Counter;
import com.brareto.speech.net.book.BookTextSpeechInterface;
import com.brareto.speech.net.mc.MCTextSpeechInterface;
import com.brareto.speech.net.ss.SSTextSpeechInterface;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * 组合了 book，ss 的接口，
 * 如果是 book，ss 则用对应的接口
 * 如果都不是，则用 mc 的接口
 */
public class ApiCombine {
    /**
     * Created only when neither ssInterface nor bookInterface was created. So at least one of the
     * three fields is always non-null after construction.
     */
    MCTextSpeechInterface mcInterface;
    BookTextSpeechInterface bookInterface;
    SSTextSpeechInterface ssInterface;

    /**
     * The SS interface also needs the ARouter provider route to resolve to a non-null object. The
     * SS and book interfaces can both be created when both app checks are true; the mc interface
     * is then skipped.
     */
    private ApiCombine(Lifecycle lifecycle) {
        if (ModuleAppUtil.isSSApp() && ((SSVideoMainProvider) ARouter.getInstance().build("/ssvideo_app/main_provider").navigation()) != null) {
            ssInterface = Http.create(SSTextSpeechInterface.class, lifecycle);
        }
        if (ModuleAppUtil.isBookApp()) {
            bookInterface = Http.create(BookTextSpeechInterface.class, lifecycle);
        }
        if (ssInterface == null && bookInterface == null) {
            mcInterface = Http.create(MCTextSpeechInterface.class, lifecycle);
        }
    }

    /**
     * Copies status, message and paging metadata from a list response into a MainResult, so
     * mc-backed results carry the same code and page fields as the other backends. Callers set
     * data themselves.
     */
    private static void copyResultBase(MainBaseResult source, MainBaseResult target) {
        target.code = source.code;
        target.message = source.message;
        target.size = source.size;
        target.status = source.status;
        target.page_size = source.page_size;
        target.page_index = source.page_index;
        target.total_page = source.total_page;
        target.version = source.version;
    }

    public static ApiCombine create(Lifecycle lifecycle) {
        return new ApiCombine(lifecycle);
    }

    /**
     * Detects the book module by whether a known class can be loaded; any ClassNotFoundException
     * means absent.
     */
    public static boolean isBookModule() {
        try {
            Class.forName("com.ralberel.variousbook.common.App");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Same class-presence test, for the SS module's BuildConfig class.
     */
    public static boolean isSSModule() {
        try {
            Class.forName("com.brareto.ssvideo.BuildConfig");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Book is tried before mc. When only the SS interface exists, no request is made and an empty
     * MainResult with default fields is emitted.
     */
    public Observable<MainResult<String>> addFav(int id) {
        if (bookInterface != null) {
            return bookInterface.addFav(id, 1);
        } else if (mcInterface != null) {
            // flatMap(Observable::just) re-emits each item unchanged, so the mc result is passed
            // through as is.
            return mcInterface.addFav(id, 1).flatMap(Observable::just);
        } else {
            return Observable.just(new MainResult<>());
        }
    }
    /**
     * isFree is true when the use costs nothing extra: a wallet dub count, the book flavour, or a
     * passed free-chance check. It is false when the VIP/coin chain passes. The flavour checks
     * here call ModuleAppUtil again instead of testing which interface fields were set.
     */
    public void verifyPay(VoiceRole role, Lifecycle lifecycle, FragmentManager fragmentManager, PayCheckCallback callback) {
        if (ModuleAppUtil.isSSApp()) {
            ssInterface.getWallet().subscribe(new MainDataSubscriber<Counter>() {
                @Override
                protected void onResult(Counter result) {
                    // value is the remaining dub count. With at least one left, payDubCount spends
                    // it for this role and only then reports success.
                    if (result.value > 0) {//至少1个直接使用
                        ssInterface.payDubCount(role.getId())
                                .subscribe(new MainRawSubscriber<MainBaseResult>() {
                                    @Override
                                    protected void onResult(MainBaseResult result) {
                                        callback.success(true);
                                    }

                                    @Override
                                    public boolean handleException(NetworkException e) {
                                        callback.failed();
                                        return super.handleException(e);
                                    }
                                });

                    } else {//配音数量小于1
                        callback.failed();
                    }
                }

                @Override
                public boolean handleException(NetworkException e) {
                    callback.failed();
                    return super.handleException(e);
                }
            });
        } else if (ModuleAppUtil.isBookApp()) {
            callback.success(true);
        } else {
            // The free-chance strategy is built from the role's free count under the
            // "text2VoiceRole" key and is checked alone first.
            PaymentStrategy checkFreeChance = PaymentFactory.createFreeChance(role.getFreeCount(), "text2VoiceRole");
            PayManager.check(checkFreeChance, new PaymentCallback() {
                @Override
                public void onPassed() {
                    callback.success(true);
                }

                @Override
                public void onFailed(int processId, String errMsg) {
                    // Only reached when the free chance fails. It builds a VIP-level check at
                    // level 11 for the current user's id, and a coin dialog priced at the role's
                    // gold amount.
                    PaymentStrategy checkVip = PaymentFactory.createVipLevel(
                            11,
                            ProxyFactory.getInstance().create(UserDataInterface.class).getUserInfo().getId(),
                            lifecycle);
                    PaymentStrategy coinPayDialog = PaymentFactory.createCoinDialog(
                            false,
                            3,
                            role.getGoldNum(),
                            role.getId(),
                            fragmentManager
                    );
                    // The VIP check, the free chance again and the coin dialog go to
                    // PayManager.checkAll in this order. Passing reports success(false), and
                    // failing reports failed().
                    PayManager.checkAll(new PaymentStrategy[]{checkVip, checkFreeChance, coinPayDialog}, new PaymentCallback() {
                        @Override
                        public void onPassed() {
                            callback.success(false);
                        }

                        @Override
                        public void onFailed(int processId, String errMsg) {
                            callback.failed();
                        }
                    });
                }
            });
        }
    }

    /**
     * Book is preferred over mc. The constant 1 is passed as the first argument to both, and an
     * SS-only setup gets an empty MainResult.
     */
    public Observable<MainResult<List<VoiceRole>>> getFavVoiceRoles(int pageIndex) {
        if (bookInterface != null) {
            return bookInterface.getFavVoiceRoles(1, pageIndex);
        } else if (mcInterface != null) {
            // The mc backend returns a ResultList. Its metadata and list are moved into a new
            // MainResult.
            return mcInterface.getFavVoiceRoles(1, pageIndex).flatMap(list -> {
                MainResult<List<VoiceRole>> result = new MainResult<>();
                copyResultBase(list, result);
                result.data = list.list;
                return Observable.just(result);
            });
        } else {
            return Observable.just(new MainResult<>());
        }
    }

    /**
     * Priority is ss, then book, then mc. The mc call needs no null check here because the
     * constructor creates mcInterface whenever the other two are null.
     */
    public Observable<MainResult<List<VoiceSortType>>> getVoiceRoleTypes(String appId, int pageIndex, int pageSize, int type) {
        if (ssInterface != null) {
            return ssInterface.getVoiceRoleTypes(appId, pageIndex, pageSize, type);
        } else if (bookInterface != null) {
            return bookInterface.getVoiceRoleTypes(appId, pageIndex, pageSize, type);
        } else {
            // An anonymous Function doing the same ResultList-to-MainResult conversion as the
            // lambdas in the other list methods.
            return mcInterface.getVoiceRoleTypes(appId, pageIndex, pageSize, type).flatMap(new Function<ResultList<VoiceSortType>, ObservableSource<? extends MainResult<List<VoiceSortType>>>>() {
                @Override
                public ObservableSource<? extends MainResult<List<VoiceSortType>>> apply(ResultList<VoiceSortType> list) throws Exception {
                    MainResult<List<VoiceSortType>> result = new MainResult<>();
                    copyResultBase(list, result);
                    result.data = list.list;
                    return Observable.just(result);
                }
            });
        }
    }

    public Observable<MainResult<List<VoiceRole>>> getVoiceRoles(String tag, int pageIndex) {
        if (ssInterface != null) {
            return ssInterface.getVoiceRoles(tag, pageIndex);
        } else if (bookInterface != null) {
            // The book endpoint takes fixed "0" and "1" arguments around the tag.
            return bookInterface.getVoiceRoles("0", tag, "1", pageIndex);
        } else {
            return mcInterface.getVoiceRoles(tag, pageIndex).flatMap(list -> {
                MainResult<List<VoiceRole>> result = new MainResult<>();
                copyResultBase(list, result);
                result.data = list.list;
                return Observable.just(result);
            });
        }
    }

    /**
     * Same routing as addFav: book, then mc, else an empty MainResult with no request.
     */
    public Observable<MainResult<String>> removeFav(int id) {
        if (bookInterface != null) {
            return bookInterface.removeFav(id, 1);
        } else if (mcInterface != null) {
            return mcInterface.removeFav(id, 1).flatMap(Observable::just);
        } else {
            return Observable.just(new MainResult<>());
        }
    }
}
