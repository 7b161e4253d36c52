/*
 * Exposes a native rendering library to Java through one class. Native code works on scene
 * elements, cameras, filters and GL frames. Element and camera handles are ints returned by the
 * create methods, and callers pass them back as pEle, ele or tToPEle. Most public methods forward
 * their arguments unchanged to a native method with a leading underscore, turning enums into
 * ordinals or filling defaults on the way. The static initializer must load the library before any
 * native call can link. Native code reports element centres and bounds back through two private
 * callbacks, which reach the listener stored by setNativeCallJavaListener.
 */
package com.valtara.time3d.render;

import android.graphics.Bitmap;

import com.valtara.time3d.math.CameraStructInfo;
import com.valtara.time3d.math.GLLightParam;
import com.valtara.time3d.math.GLMotionParam;
import com.valtara.time3d.math.ObjMaterial;
import com.valtara.time3d.math.Vector2;
import com.valtara.time3d.math.Vector3;
import com.valtara.time3d.render.annotations.CalledByNative;

import java.util.List;

public class GLSDKInterface {

        /**
         * Public, static and not final, so any code can reassign it, and every instance and caller
         * then sees the new value.
         */
        public static float MCFX_GL_CW = 15.0f;

        /**
         * setSaber sends this to native code by ordinal: SABER_DEFAULT is 0, SABER_FLASH 1,
         * SABER_FIRE 2 and SABER_CANCEL 3. Reordering or inserting constants changes the numbers
         * native code receives.
         */
        public enum SaberType{
            SABER_DEFAULT ,
            SABER_FLASH,
            SABER_FIRE ,
            SABER_CANCEL ,
        };
        /**
         * setMask sends this by ordinal, so Mask_ADD is 0, Mask_SUB 1 and Mask_CANCEL 2. The
         * declaration order is part of the contract with native code.
         */
        public enum MaskType{
            Mask_ADD,
            Mask_SUB,
            Mask_CANCEL
        };

        public enum EleType{
            Ele_Solid,
            Ele_Stroke,
        };

    /**
     * Eighteen filter kinds. addColorFilter, callFuncFilter and isEnableFilter take their type as
     * a plain int, not as this enum, so any conversion is up to the caller.
     */
    public enum Filter_Type {
        GasBlur,
        Block,
        OpticComp,
        JellyElastic,
        Motion,
        Vibration,
        LensDistort,
        RGBDistort,
        Blink,
        ColorContour,
        ues,
        Saturation,
        Tone,
        RemoveColor,
        GaussianBlur,
        Custom_LensBlur,
        Custom_Pulse,
        Custom_BlockNoisze
    }

    /**
     * Six faces of a font element. setFontEleTextureSideLaSheng takes its side as an int, not as
     * this enum.
     */
    public enum FontSideType {
        FontSideType_Front,
        FontSideType_Back,
        FontSideType_Left,
        FontSideType_Right,
        FontSideType_Top,
        FontSideType_Down,
    }

        //当前Java的接口
        IGLSdkCallListener iNativeCallJavaListener;
        Object obj = new Object();

        static {
            // Runs once, when the class is first initialised, so the library is linked before any
            // constructor or static native method here runs. If loading throws
            // UnsatisfiedLinkError, the class fails to initialise and later uses of it fail as
            // well.
            System.loadLibrary("mcfx");
        }

        /**
         * 创建一个SDK对象的引用
         */
        public GLSDKInterface() {
        }

        /**
         * Forwards straight to native teardown. The Java object keeps its listener field, so only
         * setNativeCallJavaListener(null) stops callbacks from reaching the listener.
         */
        public void Destroy() {
            _Destroy();
        }

        public native void _Destroy();

        /**
         * Thin wrappers with no Java-side state, so nothing here checks that onGLCreate ran before
         * resizing, drawing or creating elements; the caller keeps that order.
         */
        public void onGLViewChange(int newWidth, int newHeight) {
            _onGLViewChange(newWidth, newHeight);
        }

        public native void _onGLViewChange(int newWidth, int newHeight);

        public void onGLViewDraw(boolean clearGL) {
            _onGLViewDraw(clearGL);
        }

        public native void _onGLViewDraw(boolean clearGL);

        public void onGLCreate(String path) {
            _onGLCreate(path);
        }

        public native void _onGLCreate(String path);

        /**
         * Has no Java wrapper, unlike the other GL lifecycle calls, so callers invoke the native
         * method directly with their string array.
         */
        public native void _onGLInt(String[] cpu);

        /**
         * Forwards to _setQuality, which is declared near the end of the class.
         */
        public void setQuality(int quality) {
            _setQuality(quality);
        }


        /**
         * Stored in a plain field with no locking. centerCallback and boundCallBack read it each
         * time they run, so replacing it takes effect on the next callback, and passing null makes
         * both callbacks do nothing.
         */
        public void setNativeCallJavaListener(IGLSdkCallListener iNativeCallJavaListener) {
            this.iNativeCallJavaListener = iNativeCallJavaListener;
        }


        /**
         * Each create method returns the int handle that the setters, getters and removeEle later
         * take as their element argument.
         */
        public int createAdjustmentLayerEle(String param) {
            return _createAdjustmentLayerEle(param);
        }

        public native int _createAdjustmentLayerEle(String param);


        public int createEmptyLayerEle(String path, float frameRate) {
            return _createEmptyLayerEle(path, frameRate);
        }

        public native int _createEmptyLayerEle(String path, float frameRate);

        public int createTxt2DEle(String txt) {
            return _createTxt2DEle(txt);
        }

        public native int _createTxt2DEle(String txt);

        /**
         * Public native method with no underscore wrapper, so callers reach the native entry
         * directly. _createVgPenEle below works the same way.
         */
        public native int createVgTextEle(String txt);

        public native int _createVgPenEle(String path, int width, int height);

        public int createPenEle() {
            return _createPenEle();
        }

        public native int _createPenEle();

        public void setPenPath(int pEle, int pathIndex, float radiu) {
            _setPenPath(pEle, pathIndex, radiu);
        }

        public native void _setPenPath(int pEle, int pathIndex, float radiu);

        public void setStroke(int pEle, int renderColorType, float saBerPointScale) {
            _setStroke(pEle, renderColorType, saBerPointScale);
        }

        public native void _setStroke(int pEle, int renderColorType, float saBerPointScale);

        public native void _setStrokeEnable(int pEle, boolean enable);

        public void removeColor(int pEle) {
            _removeColor(pEle);
        }

        public native void _removeColor(int pEle);

        public native void _unshowEle(int pEle, boolean param);

        public void unshowEle(int pEle, boolean param) {
            _unshowEle(pEle, param);
        }

        /**
         * Short form that always passes true as the flag, so unshowEle(e) equals unshowEle(e,
         * true).
         */
        public void unshowEle(int pEle) {
            _unshowEle(pEle, true);
        }

        public void showEle(int pEle) {
            _showEle(pEle);
        }

        public native void _showEle(int pEle);

        public void removeEle(int pEle) {
            _removeEle(pEle);
        }

        public native void _removeEle(int pEle);

        /**
         * Converts maskType to its ordinal. The shorter overloads fill the gaps with zeros:
         * setMask(5, 1, MaskType.Mask_SUB) becomes _setMask(5, 1, 0, 1, 0f), with toPele 0 and
         * alpha 0.
         */
        public void setMask(int pEle, int type, int toPele, MaskType maskType, float alpha) {
            _setMask(pEle, type, toPele, maskType.ordinal(), alpha);
        }

        public void setMask(int pEle, int type, int toPele, MaskType maskType) {
            _setMask(pEle, type, toPele, maskType.ordinal(), 0);
        }

        public void setMask(int pEle, int type, MaskType maskType) {
            _setMask(pEle, type, 0, maskType.ordinal(), 0);
        }

        public native void _setMask(int pEle, int type, int toPele, int maskType, float alpha);

        /**
         * enterGroup and exitGroup each take the same group handle and forward it; the Java side
         * does not check that the two calls are paired.
         */
        public void enterGroup(int group_ele) {
            _enterGroup(group_ele);
        }

        public native void _enterGroup(int group_ele);

        public void exitGroup(int group_ele) {
            _exitGroup(group_ele);
        }

        public native void _exitGroup(int group_ele);


        public void findPosition(int toPele) {
            _findPosition(toPele);
        }

        public native void _findPosition(int toPele);

        public void setRotate(int pEle, float x, float y, float z) {
            _setRotate(pEle, x, y, z);
        }

        /**
         * Static native, so JNI hands it the class rather than this instance; the instance wrapper
         * above only delegates. The same holds for _setRotateCenter, _setOffset and _setScale.
         */
        public static native void _setRotate(int pEle, float x, float y, float z);

        public void setRotateCenter(int pEle, float x, float y, float z) {
            _setRotateCenter(pEle, x, y, z);
        }

        public static native void _setRotateCenter(int pEle, float x, float y, float z);

        public void setOffset(int pEle, float x, float y, float z) {
            _setOffset(pEle, x, y, z);
        }

        public static native void _setOffset(int pEle, float x, float y, float z);

        public void setScale(int pEle, float x, float y, float z) {
            _setScale(pEle, x, y, z);
        }

        public static native void _setScale(int pEle, float x, float y, float z);

        public void setBlendType(int pEle, int blendType) {
            _setBlendType(pEle, blendType);
        }

        public native void _setBlendType(int pEle, int blendType);

        public void setClipType(int pEle, int clipType) {
            _setClipType(pEle, clipType);
        }

        public native void _setClipType(int pEle, int clipType);

        public void setThickness(int pEle, float front, float back) {
            _setThickness(pEle, front, back);
        }

        public native void _setThickness(int pEle, float front, float back);

        public void setEleOrderId(int pEle, int orderId) {
            _setEleOrderId(pEle, orderId);
        }

        public native void _setEleOrderId(int pEle, int orderId);

        public void disenableRender(int pEle) {
            _disenableRender(pEle);
        }

        public native void _disenableRender(int pEle);

        public void enableRender(int pEle) {
            _enableRender(pEle);
        }

        public native void _enableRender(int pEle);


        public void addEleToGroup(int groupEle, int pEle) {
            _addEleToGroup(groupEle, pEle);
        }

        public native void _addEleToGroup(int groupEle, int eleId);

        /**
         * Returns a long filter id. callFuncFilter, isEnableFilter and updateColorFilterArgs take
         * it back together with an int type, and removeColorFilter takes it with an int element
         * id.
         */
        public native long addColorFilter(int pEle,int filterType,GLSDKShaderFilterParam[] filterParams);

        public native String callFuncFilter(int type,long id,String name,String args);

        public native int isEnableFilter(int type,long id ,boolean enable);

        public native void updateColorFilterArgs(int type,long id, GLSDKShaderFilterParam[] filterParams);

        public native int removeColorFilter(int id,long filterId);



        @Deprecated
        public void removeEleFromGroup(int pEle) {
        }

        public void dismantleGroup(int pEle) {
            _dismantleGroup(pEle);
        }

        public native void _dismantleGroup(int pEle);


        /**
         * Static native that returns the bounding box as Vector2 values. The two-argument static
         * overload and the first getBBox both pass false as the third argument.
         */
        public static native Vector2[] _getBBox(int tCameraId, int pEle, boolean workSpace);

        public static Vector2[] _getBBox(int tCameraId, int pEle) {
            return _getBBox(tCameraId, pEle, false);
        }

        public Vector2[] getBBox(int tCameraId, int pEle) {
            return _getBBox(tCameraId, pEle, false);

        }

        /**
         * Forwards watchSpace as the third argument, which the native method declares as
         * workSpace.
         */
        public Vector2[] getBBox(int tCameraId, int pEle, boolean watchSpace) {
            return _getBBox(tCameraId, pEle, watchSpace);

        }

        /**
         * Static form that passes width and height as 0, leaving any sizing to the native side.
         */
        public static int createPaintDrawEle(String path) {
            return _createPaintDrawEle(path, 0, 0);
        }

        public static native int _createPaintDrawEle(String path, int width, int height);

        /**
         * Convenience form that uses a frame rate of 1.0f and a width and height of 0.
         */
        public int createPicEle(String path) {
            return createPicEle(path, 1.0f, 0, 0);
        }

        public int createPicEle(String path, float frameRate, int width, int height) {
            return _createPicEle(path, frameRate, width, height);
        }

        public native int _createPicEle(String path, float frameRate, int width, int height);

        public void resetPicEle(int pEle, String path) {
            _resetPicEle(pEle, path);
        }

        public native void _resetPicEle(int pEle, String path);

        public void setPicEleStrokeAlpha(int pEle, float alpha) {
            _setPicEleStrokeAlpha(pEle, alpha);
        }

        public native void _setPicEleStrokeAlpha(int pEle, float alpha);


        public void setColor_NoTexture(int pEle, float r, float g, float b, float a) {
            _setColor_NoTexture(pEle, r, g, b, a);
        }

        /**
         * The three-argument form sends alpha 0, not 1, to the native call.
         */
        public void setColor_NoTexture(int pEle, float r, float g, float b) {
            _setColor_NoTexture(pEle, r, g, b, 0);
        }

        public native void _setColor_NoTexture(int pEle, float r, float g, float b, float a);

        /**
         * 更新DrawShape 接口
         */
        public void drawShape(int ele, float[] saberPoint) {
            _drawShape(ele, saberPoint);
        }

        public native void _drawShape(int pEle, float[] saberPoint);

        public void updatePenPoints(int ele, float[] saberPoint) {
            // Locks on this instance, so concurrent updatePenPoints calls on the same object run
            // one at a time. It is the only wrapper that takes the lock, so drawShape and the
            // other native calls are not serialised against it.
            synchronized (this) {
                _updatePenPoints(ele, saberPoint);
            }
        }

        public native void _updatePenPoints(int pEle, float[] saberPoint);

        /**
         * Sets the saber data, then calls _setPenRender on the same element. removeSaber follows
         * the same two steps, and setPenRender exposes the second step alone.
         */
        public void setSaber(int pEle, int saberType, float[] saberPoints, SaberType render_type) {
            _setSaber(pEle, saberType, saberPoints, render_type.ordinal());
            _setPenRender(pEle);
        }

        public native void _setSaber(int pEle, int saberType, float[] saberPoints, int render_type);

        public void setPenRender(int pEle) {
            _setPenRender(pEle);
        }

        public native void _setPenRender(int pEle);

        public void removeSaber(int pEle) {
            _removeSaber(pEle);
            _setPenRender(pEle);
        }

        public native void _removeSaber(int pEle);

        public void setGraduatedColor(int pEle, EleType type, float threshold, int[] colors) {
        }

        public native void _setGraduatedColor(int pEle, int type, float threshold, int[] colors);

        public int[] setTextureLoop(int pEle, int index, int start, int end) {
            return null;
        }

        /**
         * Passes three handles through in order: the element, then the group that receives it
         * without a transform, then the new drawing group.
         */
        public void eraseEleToNewGroup(int pEle, int noTransFormGroupEle, int newDrawGroupEle) {
            _eraseEleToNewGroup(pEle, noTransFormGroupEle, newDrawGroupEle);
        }

        public native void _eraseEleToNewGroup(int pEle, int noTransFormGroupEle, int newDrawGroupEle);

        /**
         * 光照的控制
         */
        public void setIsEnableLight(int pEle, boolean isEnable) {
            _setIsEnableLight(pEle, isEnable);
        }

        public native void _setIsEnableLight(int pEle, boolean isEnable);

        //3D text 设置
        public native int creatTxt3DEle();

        public void text3DSetHelperShow(int ele, int effectId, int type, boolean show) {
            _text3DSetHelperShow(ele, effectId, type, show);
        }

        public native void _text3DSetHelperShow(int pEle, int effectId, int type, boolean show);

        public native void text3DSetLayerSize(int pEle, int layerSize);

        public void txt3DSetIsEnableLight(int pEle, boolean isEnable) {
            _txt3DSetIsEnableLight(pEle, isEnable);
        }

        public native void _txt3DSetIsEnableLight(int pEle, boolean enable);

        /**
         * The txt3D transform setters take an effectId beside the element handle, so they target
         * one effect inside the text element rather than the whole element.
         */
        public native void txt3DSetOffset(int pEle, int effectId, float x, float y, float z);

        public native void txt3DSetRotate(int pEle, int effectId, float x, float y, float z);

        public native void txt3DSetScale(int pEle, int effectId, float x, float y, float z);

        public native void txt3DSetObjMaterial(int pEle, int effectId, GLMaterialInfo iNSm3DLightMaterial);

        /**
         * Light parameters go to native code as a List, but _txt3DGetLightConfigList returns them
         * as an array.
         */
        public native void txt3DSetLightParams(int pEle, List<GLLightParam> lightParams);

        public GLLightParam[] txt3DGetLightConfigList(int pEle) {
            return _txt3DGetLightConfigList(pEle);
        }

        public native GLLightParam[] _txt3DGetLightConfigList(int pEle);

        //Pic  设置 的接口
        public void setAlpha(int pEle, float alpha) {
            _setAlpha(pEle, alpha);
        }

        public native void _setAlpha(int pEle, float alpha);

        public void setPathCut(int pEle, float success, float maxSuccess) {
            _setPathCut(pEle, success, maxSuccess);
        }

        public native void _setPathCut(int pEle, float success, float maxSuccess);

        public void removePathCut(int pEle) {
            _removePathCut(pEle);
        }

        public native void _removePathCut(int pEle);

        //Group 接口
        public int createGroupEle() {
            return _createGroupEle();
        }

        public native int _createGroupEle();

        public void setGroupNodeType(int pEle, int type) {
            _setGroupNodeType(pEle, type);
        }

        public native void _setGroupNodeType(int pEle, int type);

        public void setGroupWidthHeight(int pEle, int width, int height) {
            _setGroupWidthHeight(pEle, width, height);
        }

        public native void _setGroupWidthHeight(int pEle, int width, int height);

        public void set3DModel(int pEle, boolean i3default) {
            _set3DModel(pEle, i3default);
        }

        public static native void _set3DModel(int pEle, boolean i3default);


        /**
         * Passes an int flag, while set3DModel takes a boolean for its setting.
         */
        public void setEnableGroup3D(int pele, int flag) {
            _setEnableGroup3D(pele, flag);
        }

        public native void _setEnableGroup3D(int pEle, int flag);


        public native static void setRefreshBoxMatrix(int pEle);


        public int createFontEle(String content, String colorCode, String textureDir, int fontSize, float fontSpace) {
            return _createFontEle(content, colorCode, textureDir, fontSize, fontSpace);
        }

        public native int _createFontEle(String content, String colorCode, String textureDir, int fontSize, float fontSpace);

        public void setFontEleTextureSideLaSheng(int ele, int fontLength, int side, String textureDir) {
            _setFontEleTextureSideLaSheng(ele, fontLength, side, textureDir);
        }

        public void setFontEleTexture_NoColor(int ele, int fontLength, int side, String textureDir) {
            _setFontEleTexture_NoColor(ele, fontLength, side, textureDir);
        }

        public native void _setFontEleTextureSideLaSheng(int ele, int fontLength, int side, String textureDir);

        public native void _setFontEleTexture_NoColor(int ele, int fontLength, int side, String textureDir);

    /*
    * 选中元素
    * */
        public void selectEle(int pEle) {
            // selectEle and unSelectEle map to the one native setter with true and false.
            _setEleSelected(pEle, true);
        }

        public void unSelectEle(int pEle) {
            _setEleSelected(pEle, false);
        }

    public native void _setEleSelected(int pele, boolean mSelect);

        public static native boolean paintImageProcess(String srcPath, String dstPath);

        public static native void setEmptyObj(int tToPele, int pele);

        public static native void setEmptyObjOffsetParams(int pEle, List<GLMotionParam> oleMotionParams);


        /**
         * 通知java层
         * 此方法被Jni调用
         */
        @CalledByNative
        private void centerCallback(int tEleId, float x, float y, float z) {
            // Called only from native code through JNI. It runs on whichever thread native code
            // calls from, so the listener must cope with being called off the UI thread. The null
            // check lets native code report before any listener is set.
            if (null!=iNativeCallJavaListener){
                iNativeCallJavaListener.onReceiveCenterPosi(tEleId,x,y,z);
            }

        }

    /**
     * 通知java层
     * 此方法被Jni调用
     */
    @CalledByNative
    private void boundCallBack(int tEleId,float left,float top,float far,float right,float bottom,float near,float centerX,float centerY) {
        // Forwards the nine values in the same order native code supplies them: left, top and far
        // first, then right, bottom and near, then the two centre coordinates.
        if (null!=iNativeCallJavaListener){
            iNativeCallJavaListener.onBoundCallBack(tEleId,left,top,far,right,bottom,near,centerX,centerY);
        }

    }

    /**
     * The graffiti and paint entries are static natives with no wrappers; several take their
     * command arguments as a type string plus a JSON string.
     */
    public static native void graffitiCallFunc(int ele, String type, String argsJson);

    public static native void graffitiStroke(int ele, int size, float thickness, float color);


    //加载贴画
    public static native void setGraffitiBrush(int ele, int drawid, String graffitiImagePath);

    public static native void paintCallFunc(int ele, int type,String mCmd, String args);

    public static native void paintStroke(int ele, int size, int effectdrawindex, float position_x, float position_y);

    public static native void setPaintBrush(int ele, int texture, int texture2, String path);

        public static native void paintMaskByAdd(int ele, int maskId, boolean isAdd);

        public static native void paintMaskShowMask(int ele, boolean isShow);

        public static native void paintMaskShowOriginal(int ele, boolean isShow);


        public native void _getScreenImage(int width, int height, int[] data);

        /**
         * Native code fills the caller's array, so the caller allocates it before the call. The
         * wrapper checks neither its size nor null.
         */
        public void getScreenImage(int width, int height, int[] pixel) {
            _getScreenImage(width, height, pixel);
        }

        public void updateGLTexture(int ele, boolean isVideo, Bitmap bitmap, String path) {
            _updateGLTexture(ele, isVideo, bitmap, path);
        }

        public native void _updateGLTexture(int ele, boolean isVideo, Bitmap bitmap, String path);

    /**
     * The first argument arrives at _worldToScreen as its cameraId parameter, even though this
     * wrapper names it ele.
     */
    public float[] worldToScreen(int ele,float x,float y,float z){
       return _worldToScreen(ele,x,y,z);
    }

    public float[] screenToWorld(int cameraId,float x,float y,float z){
       return _screenToWorld(cameraId,x,y,z);
    }

        public native static void paintLayerSetPaintBrush(int ele, int scale, int angle, String imagePath);


    public native static void paintLayerPaintStroke(int ele, int direct, float scale, float angle);

    public native static void paintLayerPaintCallFunc(int ele, String type, String argsJson);


        public native static GLSDKShaderEffect getShaderEffect(int ele);

        public native void setVgTxtParams(int tEle, String data, String fontName, float fontSize, int color, float letterSpacing, boolean bold, boolean italic);

    /**
     * 设置字体的新的属性接口
     */
    public void txt3dSetBaseParam(int ele,int styleIndex, String content, String fontPath, float fontSize,int elementWidth, float red, float green, float blue,float alpha){

        _txt3dSetBaseParam(ele,styleIndex,content,fontPath,fontSize,elementWidth,red,green,blue,alpha);
    }
    private native void _txt3dSetBaseParam(int ele,int styleIndex, String content, String fontPath, float fontSize,int elementWidth, float red, float green, float blue,float alpha);


    /**
     * Returns the camera handle that the setCamera methods take as tToPEle and the getters take as
     * tCameraId.
     */
    public int createCameraEle(int width, int height) {
        return _createCameraEle(width, height);
    }

    public static native int _createCameraEle(int width, int height);

    public void setCameraPos(int tToPEle, float x, float y, float z) {
        _setCameraPos(tToPEle, x, y, z);
    }

        public native static void _setCameraPos(int tToPEle, float x, float y, float z);

    /**
     * Hands the three Vector3 objects to native code as they are; the native side reads their
     * fields.
     */
    public void setCameraMove(int tToPEle, Vector3 targetPos, Vector3 front, Vector3 up) {
        _setCameraMove(tToPEle, targetPos, front, up);
    }

        public native static void _setCameraMove(int tToPEle, Vector3 targetPos, Vector3 front, Vector3 up);

    public void setCameraTarget(int tToPEle, float x, float y, float z) {
        _setCameraTarget(tToPEle, x, y, z);
    }

    public native static void _setCameraTarget(int tToPEle, float x, float y, float z);

    public void setCameraRotate(int tToPEle, float x, float y, float z) {
        _setCameraRotate(tToPEle, x, y, z);
    }

    public native static void _setCameraRotate(int tToPEle, float x, float y, float z);

    public void setCameraFocal(int tToPEle, float mFocal) {
        _setCameraFocal(tToPEle, mFocal);
    }

    public native static void _setCameraFocal(int tToPEle, float mFocal);

    public void setCameraTrack(int tToPEle, Vector3 posi, Vector3 rotate, Vector3 up) {
        _setCameraTrack(tToPEle, posi, rotate, up);
    }

    public native static void _setCameraTrack(int tToPEle, Vector3 posi, Vector3 rotate, Vector3 up);

    public void setCameraView(int tToPEle, int mViewType) {
        _setCameraView(tToPEle, mViewType);
    }

        public native static void _setCameraView(int tToPEle, int mViewType);

    public void setCameraModel(int tToPEle, int mCameraType) {
        _setCameraModel(tToPEle, mCameraType);
    }

        public native static void _setCameraModel(int tToPEle, int mCameraType);

    public void changeCameraType(int mCameraType) {
        _changeCameraType(mCameraType);
    }

        public native static void _changeCameraType(int mCameraType);

    public void resetCamera(int mCameraType) {
        _resetCamera(mCameraType);
    }

        public native static void _resetCamera(int mCameraType);

    public void setCameraViewMatrix(int tToPEle, float[] toFloatArray) {
        _setCameraViewMatrix(tToPEle, toFloatArray);
    }

        public native static void _setCameraViewMatrix(int tToPEle, float[] toFloatArray);

    /**
     * Passes the focal lengths fx and fy, the image width and height, and the skew in that order,
     * all as floats.
     */
    public void setCameraIntrinsics(int ele,float fx, float fy, float width, float height, float skew) {
        _setCameraIntrinsics(ele,fx, fy, width, height, skew);
    }
    public native static void _setCameraIntrinsics(int ele,float fx, float fy, float width, float height, float skew);


    public float getCameraFocal(int tCameraId) {
        return _getCameraFocal(tCameraId);
    }

    public native static float _getCameraFocal(int tCameraId);

    public CameraStructInfo getCameraInfo(int tCameraId) {
        return _getCameraInfo(tCameraId);
    }

        public native static CameraStructInfo _getCameraInfo(int tCameraId);

    /**
     * Static native with no wrapper; it returns the camera matrix as a flat float array.
     */
    public static native float[] getCameraMatrix(int tCameraId);

    /**
     * Takes three floats and no handle; the float array result comes straight from the static
     * native.
     */
    public float[] rotationYawPitchRoll(float m, float m1, float m2) {
        return _rotationYawPitchRoll(m, m1, m2);
    }

    public native static float[] _rotationYawPitchRoll(float m, float m1, float m2);

    public float[] getCameraPos(int tCameraId) {
        return _getCameraPos(tCameraId);
    }

        public static native float[] _getCameraPos(int tCameraId);

    public float[] getCameraTarget(int tCameraId) {
        return _getCameraTarget(tCameraId);
    }

        public static native float[] _getCameraTarget(int tCameraId);

        public static native float[] getEleRealTimeMatrix(int tCameraId);

        public static native float[] _worldToScreen(int cameraId, float x, float y, float z);

    public static native float[] _screenToWorld(int cameraId, float x, float y, float z);

    /**
     * Sends the quaternion in x, y, z, w order, with w last.
     */
    public void setCameraQuaternion(int tID, float mX, float mY, float mZ, float w) {
        _setCameraQuaternion(tID, mX, mY, mZ, w);
    }

    public static native void _setCameraQuaternion(int tID, float mX, float mY, float mZ, float w);

    public native void _updateObjEleRefNode(int ele, int refNode);

        public void updateObjEleRefNode(int ele, int refNode) {
        _updateObjEleRefNode(ele, refNode);
        }

        /**
         * OBJ elements come from these three creation forms: a path with a texture, an animated
         * path with a frame count, or a path with an id.
         */
        public int createObjEle(String path, String texturePath) {
            return _createObjEle(path, texturePath);
        }

        public native int _createObjEle(String path, String texturePath);

        public int createObjAnimEle(String path, int frameCount, String texturePath) {
            return _createObjAnimEle(path, frameCount, texturePath);
        }

        public native int _createObjAnimEle(String path, int frameCount, String texturePath);

        public int createObjEleById(String path, int id) {
            return _createObjEleById(path, id);
        }

        public native int _createObjEleById(String path, int id);

        public native void _setObjEleMaterialParam(int ele, int index, GLMaterialInfo matInfo);

        public void setObjEleMaterialParam(int ele, int index, GLMaterialInfo matInfo) {
            _setObjEleMaterialParam(ele, index, matInfo);
        }

        public native void _setObjEleSubEnable(int ele, int index, boolean isEnable);

        public void setObjEleSubEnable(int ele, int index, boolean isEnable) {
            _setObjEleSubEnable(ele, index, isEnable);
        }

        public native void _setObjEleSubRotate(int ele, int index, float x, float y, float z);

        public void setObjEleSubRotate(int ele, int index, Vector3 vec) {
            // Unpacks vec.X, vec.Y and vec.Z before the native call, so a null vector throws
            // NullPointerException in Java and native code is never reached. The other sub-node
            // setters below do the same.
            _setObjEleSubRotate(ele, index, vec.X, vec.Y, vec.Z);
        }

        public native void _setObjEleSubRotateCenter(int ele, int index, float x, float y, float z);

        public void setObjEleSubRotateCenter(int ele, int index, Vector3 vec) {
            _setObjEleSubRotateCenter(ele, index, vec.X, vec.Y, vec.Z);
        }

        public native void _setObjEleSubOffset(int ele, int index, float x, float y, float z);

        public void setObjEleSubOffset(int ele, int index, Vector3 vec) {
            _setObjEleSubOffset(ele, index, vec.X, vec.Y, vec.Z);
        }

        public native void _setObjEleSubScale(int ele, int index, float x, float y, float z);

        public void setObjEleSubScale(int ele, int index, Vector3 vec) {
            _setObjEleSubScale(ele, index, vec.X, vec.Y, vec.Z);
        }

        public native void _setObjEleAllScaleOffset(int ele, float x, float y, float z);

        /**
         * Applies one vector to the whole object rather than to an indexed sub-node, unpacking it
         * the same way.
         */
        public void setObjEleAllScaleOffset(int ele, Vector3 vec) {
            _setObjEleAllScaleOffset(ele, vec.X, vec.Y, vec.Z);
        }

        public native void _setObjElePlay(int ele, int refNode);

        public void setObjElePlay(int ele, int refNode) {
            _setObjElePlay(ele, refNode);
        }

        public native void _setObjEleLightParam(int ele, List<GLLightParam> lightParams);

        public void setObjEleLightParam(int ele, List<GLLightParam> lightParams) {
            _setObjEleLightParam(ele, lightParams);
        }

        public native GLLightParam[] _getObjEleLightConfigList(int ele);

        public GLLightParam[] getObjEleLightConfigList(int ele) {
            return _getObjEleLightConfigList(ele);
        }

        public native ObjMaterial[] _getObjEleAllSubObj(int ele);

        public ObjMaterial[] getObjEleAllSubObj(int ele) {
            return _getObjEleAllSubObj(ele);
        }

        public native Vector3 _getScale(int ele);

        public Vector3 getScale(int ele) {
            return _getScale(ele);
        }

        /**
         * Forwards a time and a 3D value for one element; resetKeyFrame below takes only the
         * element handle.
         */
        public native void _updateKeyFrame(int element, float measureTime, float x, float y, float z);

        public void updateKeyFrame(int element, float measureTime, float x, float y, float z) {
            _updateKeyFrame(element, measureTime, x, y, z);
        }

        public native void _resetKeyFrame(int element);

        public void resetKeyFrame(int element) {
            _resetKeyFrame(element);
        }

        /**
         * Takes an existing texture id with its width and height rather than a file path, unlike
         * setObjEleTexture.
         */
        public void setObjEleVideoTexture(int ele, int textureid,int width,int height) {
            _setObjEleVideoTexture(ele, textureid,width,height);
        }
        public native void _setObjEleVideoTexture(int ele, int textureid,int width,int height);

    public void setPicEleTexture(int ele, int index, String path) {
        _setPicEleTexture(ele, index, path);
    }

    public native void _setPicEleTexture(int ele, int index, String path);

    /**
     * The video variant takes a render id and the video size in place of the path that
     * setPicEleTexture uses.
     */
    public void setPicEleTexture_Video(int ele, int index, int renderid, int v_w, int v_h) {
        _setPicEleTexture_Video(ele, index, renderid, v_w, v_h);
    }

    //使用此接口来刷新视频
    public native void _setPicEleTexture_Video(int ele, int index, int renderid, int v_w, int v_h);

    public void setPicEleTexOffset(int ele, int index, float x, float y) {
        _setPicEleTexOffset(ele, index, x, y);
    }

    public native void _setPicEleTexOffset(int ele, int index, float x, float y);

    public void setPicEleTextureSideLaSheng(int ele, int index, String path) {
        _setPicEleTextureSideLaSheng(ele, index, path);
    }

    public native void _setPicEleTextureSideLaSheng(int ele, int index, String path);

    public void setPicEleTextureVideoSideLaSheng(int ele, int index, int renderid, int v_w, int v_h) {
        _setPicEleTextureVideoSideLaSheng(ele, index, renderid, v_w, v_h);
    }

    public native void _setPicEleTextureVideoSideLaSheng(int ele, int index, int renderid, int v_w, int v_h);

    public void setObjEleTexture(int ele, String filePath) {
        _setObjEleTexture(ele, filePath);
    }

    public native void _setObjEleTexture(int ele, String path);

    public void setObjEleTextureMirror(int ele, boolean mirror) {
        _setObjEleTextureMirror(ele, mirror);
    }

    public native void _setObjEleTextureMirror(int ele, boolean mirror);

    public void setObjEleTextureScale(int ele, float scale) {
        _setObjEleTextureScale(ele, scale);
    }

    public native void _setObjEleTextureScale(int ele, float scale);

    public void setObjEleTextureRotate(int ele, float angle) {
        _setObjEleTextureRotate(ele, angle);
    }

    public native void _setObjEleTextureRotate(int ele, float angle);

    public void setObjEleTextureOffset(int ele, float x, float y) {
        _setObjEleTextureOffset(ele, x, y);
    }

    public native void _setObjEleTextureOffset(int ele, float x, float y);

    public void setObjEleTextureRepeatX(int ele, float repeatX) {
        _setObjEleTextureRepeatX(ele, repeatX);
    }

    public native void _setObjEleTextureRepeatX(int ele, float repeatX);

    public void setObjEleTextureRepeatY(int ele, float repeatY) {
        _setObjEleTextureRepeatY(ele, repeatY);
    }

    public native void _setObjEleTextureRepeatY(int ele, float repeatY);

    public void setObjEleTextureRepeatXY(int ele, float repeatX, float repeatY) {
        _setObjEleTextureRepeatXY(ele, repeatX, repeatY);
    }

    public native void _setObjEleTextureRepeatXY(int ele, float repeatX, float repeatY);

    /**
     * The second Java argument, named pEle here, reaches the native method as nodeIdx.
     */
    public void setObjHelperShow(int ele, int pEle, int type, boolean show) {
        _setObjHelperShow(ele, pEle, type, show);
    }

    public native void _setObjHelperShow(int pEle, int nodeIdx, int type, boolean show);

    public void setMirrorType(int ele, int mirrorType) {
        _setMirrorType(ele, mirrorType);
    }

    public native void _setMirrorType(int ele, int mirrorType);

    /**
     * Alpha is an int here, while setPicEleAlpha and setAlpha take floats.
     */
    public void setPartTransparent(int pEle, int nodeIdx, int partIndex, int alpha) {
        _setPartTransparent(pEle, nodeIdx, partIndex, alpha);
    }

    public native void _setPartTransparent(int pEle, int nodeIdx, int partIndex, int alpha);

    //文字的样式设置
    public void setTxtStyle(int ele, int nodeIdx, boolean isBold, boolean isLine, boolean isItalic, boolean isUnderline) {
        _setTxtStyle(ele, nodeIdx, isBold, isLine, isItalic, isUnderline);
    }

    public native void _setTxtStyle(int ele, int nodeIdx, boolean isBold, boolean isLine, boolean isItalic, boolean isUnderline);

    public void setTxtParams(int ele, String text, String fontPath, int fontSize) {
        _setTxtParams(ele, text, fontPath, fontSize);
    }

    public native void _setTxtParams(int ele, String text, String fontPath, int fontSize);

    public Vector2 getRotateCenter(int ele) {
        return _getRotateCenter(ele);
    }

    public native static Vector2 _getRotateCenter(int ele);

    //设置图片的Alpha值
    public void setPicEleAlpha(int ele, int index, float alpha) {
        _setPicEleAlpha(ele, index, alpha);
    }

    public native void _setPicEleAlpha(int ele, int index, float alpha);

        public native void _setQuality(int quality);

        //设置背景颜色
        public native void _setBackGroundColor(float r, float g, float b, float alpha);

        public void setBackGroundColor(float r, float g, float b, float alpha) {
            _setBackGroundColor(r, g, b, alpha);
        }

    /**
     * Forwards id first and ele second, matching the native parameters named backgr and
     * gallery_index.
     */
    public void getNodeBackgroundImage(String id, int ele) {
        _getNodeBackgroundImage(id, ele);
    }

    public native void _getNodeBackgroundImage(String backgr, int gallery_index);

    /**
     * Keeps the native order of element, width, pixel array, height, with the array between the
     * two sizes. Native code fills the array, so the caller allocates it.
     */
    public void getNodeImage(int ele, int width, int[] pixel, int height) {
        _getNodeImage(ele, width, pixel, height);
    }

    public native void _getNodeImage(int ele, int width, int[] pixel, int height);

    public void setExternScale(int ele, float scale) {
        _setExternScale(ele, scale);
    }

    public native void _setExternScale(int ele, float scale);

    public native String _getRenderInfo(boolean needThread);

    /**
     * Forwards needInfo as the native needThread flag and returns the native string unchanged.
     */
    public String getRenderInfo(boolean needInfo) {
        return _getRenderInfo(needInfo);
    }

    /**
     * Returns a Vector3 built by native code for the element's current offset; getRotate below
     * does the same for rotation.
     */
    public Vector3 getOffset(int eleId) {
        return  _getOffset(eleId);
    }

    public native Vector3 _getOffset(int eleId);

    public Vector3 getRotate(int eleId) {
        return  _getRotate(eleId);
    }

    public native Vector3 _getRotate(int eleId);

        /*
        * 返回原点及 X、Y、Z 三个轴端点在屏幕上的坐标
        * */
        public float[][] getAxis(int eleId) {
            // Projects four points through _worldToScreen: the origin, then (0.2, 0, 0), (0, -0.2,
            // 0) and (0, 0, -0.2). The second and third axis points use negative Y and Z.
            float[] toWorld = _worldToScreen(eleId ,0,0,0);
            float[] toIn = _worldToScreen(eleId ,0.2f,0,0);
            float[] toLeft = _worldToScreen(eleId ,0,-0.2f,0);
            float[] toLook = _worldToScreen(eleId ,0,0,-0.2f);

            // The allocated rows of length 2 are replaced by the arrays the native call returns,
            // so each row has whatever length native code gives, and a null result stays null.
            float[][] axis = new float[4][2];
            axis[0]=toWorld;
            axis[1]=toIn;
            axis[2]=toLeft;
            axis[3]=toLook;
            return axis;
        }
}
