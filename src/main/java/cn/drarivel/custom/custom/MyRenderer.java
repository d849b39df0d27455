/*
 * Renders the component meshes in a jPCT world on a GLSurfaceView and turns touch gestures into
 * camera orbit, zoom and tap selection. onTouchEvent only records deltas in touchTurn, touchTurnUp
 * and touchScale and posts a RefreshRenderEvent. onDrawFrame applies each delta once through
 * changeCameraPos and then clears it. onSurfaceCreated must run before the world, camera and light
 * are used, and onSurfaceChanged supplies the frame buffer that drawing and tap picking need. A
 * short tap casts a ray into the scene and passes the hit object's id, parsed from its name, to
 * CustomHelper.selectComponent.
 */
package cn.drarivel.custom.custom;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.MotionEvent;

import cn.drarivel.custom.app.Constant;
import cn.drarivel.custom.event.CaptureScreenEvent;
import cn.drarivel.custom.event.RefreshRenderEvent;
import cn.drarivel.custom.event.RenderFinishEvent;
import cn.drarivel.custom.model.Component;
import cn.drarivel.custom.utils.BitmapUtils;
import cn.drarivel.custom.utils.CommonUtils;
import cn.drarivel.custom.utils.DisplayUtils;
import cn.drarivel.custom.utils.MyLog;

import com.threed.jpct.Camera;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Interact2D;
import com.threed.jpct.Light;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.threed.jpct.util.MemoryHelper;

import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.greenrobot.eventbus.EventBus;

//渲染器
public class MyRenderer implements GLSurfaceView.Renderer {
    private FrameBuffer frameBuf = null;
    public World world = null;
    private Camera cam;
    private RGBColor backColor = new RGBColor(235, 235, 235);
    /**
     * Horizontal drag turn in degrees: the pixel delta divided by -5, so a 50 px drag to the right
     * gives -10. onDrawFrame applies it and resets it to 0.
     */
    private float touchTurn = 0;
    /**
     * Vertical counterpart of touchTurn, built from the y delta in the same way.
     */
    private float touchTurnUp = 0;
    /**
     * Pinch factor, where 1 means no zoom. Each move sets it to 1 - (preDist - dist) / 100, so
     * fingers spreading from 100 to 120 px give 1.2.
     */
    private float touchScale = 1;
    /**
     * Last pointer position, used to get per-event drag deltas. It is -1 while no finger is down.
     */
    private float xpos = -1;
    private float ypos = -1;
    /**
     * Position at ACTION_DOWN. ACTION_UP compares against it to tell a tap from a drag.
     */
    private float clickXpos = -1;
    private float clickYpos = -1;
    private SimpleVector dir;

    /**
     * Set once a second finger is down more than 10 px from the first, or moves. It blocks
     * orbiting and tap picking until ACTION_UP clears it.
     */
    private boolean zoom = false;
    private float preDist;
    private int fps = 0;
    private Light light = null;

    /**
     * Orbit radius. The zoom keeps it within [minCamDistance, maxCamDistance], and
     * getNewCoordinate uses it to size each orbit step.
     */
    private float curCamDistance = 500;//摄像头当前与物体中心距离
    private final float minCamDistance = 200, maxCamDistance = 800;//摄像头与物体中心支持的最小、最大距离
    /**
     * Zoom result before clamping, used by changeCameraPos type 2.
     */
    private float targetCamDistance = curCamDistance;//摄像机要达到的高度
    private List<Component> componentList;
    private CustomHelper customHelper;

    public MyRenderer(List<Component> components, CustomHelper customHelper) {
        this.componentList = components;
        this.customHelper = customHelper;
    }

    /**
     * 屏幕滑动事件
     **/
    public void onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                xpos = event.getX();
                ypos = event.getY();
                clickXpos = xpos;
                clickYpos = ypos;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float xd = event.getX() - xpos;
                    float yd = event.getY() - ypos;
                    xpos = event.getX();
                    ypos = event.getY();
                    // Single-finger move: the delta is taken against the previous event, not the
                    // down point, so each event adds only its own step.
                    touchTurn = xd / -5f;
                    touchTurnUp = yd / -5f;
                } else if (event.getPointerCount() == 2) {
                    zoom = true;
                    float dist = CustomUtil.spacing(event);
                    // Uses the previous spacing as the baseline, so every move event yields a
                    // fresh relative factor.
                    touchScale = 1f - (preDist - dist) / 100;
                    preDist = dist;
                }
                //滑动事件更新渲染
                EventBus.getDefault().post(new RefreshRenderEvent());
                break;
            case MotionEvent.ACTION_UP:
                //屏幕点击事件
                if (Math.abs(event.getX() - clickXpos) < 15
                        && Math.abs(event.getY() - clickYpos) < 15
                        && touchScale == 1
                        && !zoom) {
                    // Builds a world-space ray from the camera through the touched pixel.
                    // calcMinDistanceAndObject3D returns the distance and the nearest hit object,
                    // at index 1, within 10000 units.
                    dir = Interact2D.reproject2D3DWS(cam, frameBuf, (int) event.getX(), (int) event.getY()).normalize();
                    Object[] objArr = world.calcMinDistanceAndObject3D(cam.getPosition(), dir, 10000);
                    if (objArr[1] != null) {
                        Object3D object3D = (Object3D) objArr[1];
                        if (!TextUtils.isEmpty(object3D.getName())) {
                            // Obj3Loader names objects fileName + "T" + id, so for "keyT12"
                            // segment 1 is "12".
                            String objId = object3D.getName().split("T")[1];
                            customHelper.selectComponent(Integer.parseInt(objId));
                        }
                    }
                }
                // Clears the drag state so the next gesture starts fresh and no leftover turn is
                // applied.
                xpos = -1;
                ypos = -1;
                touchTurn = 0;
                touchTurnUp = 0;
                zoom = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger sets the distance baseline for the pinch factor.
                preDist = CustomUtil.spacing(event);
                if (preDist > 10f) {
                    zoom = true;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int w, int h) {
        // The old buffer is disposed on every resize before it is replaced.
        if (frameBuf != null) {
            frameBuf.dispose();
        }
        frameBuf = new FrameBuffer(gl, w, h);
        MyLog.e("my render  changed");
    }

    /**
     * Timestamp for the setup and first-render durations written to the log.
     */
    long renderTime;

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        renderTime = System.currentTimeMillis();
        MyLog.e("my render  oncreated");
        gl.glClearColor(0, 0, 0, 0);
        try {
            world = new World();
            Object3D boxObject3D = null;

            for (Component component : componentList) {
                addObj2World(component.obj3);
                addObj2World(component.switchObj3T);
                addObj2World(component.switchObj3B);
                for (Object3D obj : component.otherObj3s) {
                    addObj2World(obj);
                }
                // The light is aimed at the board component if there is one, otherwise at the
                // origin.
                if (component.type == Constant.TypeBoard) {
                    boxObject3D = component.obj3;
                }
            }
            MyLog.e("my render added:  " + (System.currentTimeMillis() - renderTime));
            renderTime = System.currentTimeMillis();

            light = new Light(world);
            light.setIntensity(255, 255, 255);
            SimpleVector lightPos = new SimpleVector();

            cam = world.getCamera();
            cam.setPosition(0f, 0f, curCamDistance);
            cam.rotateCameraX((float) Math.PI);//上下翻转
            // 660° is 300° plus a full turn. With r = 500, getNewCoordinate gives about {-433,
            // 250}, and the camera tilts by -660°, the same as +60°.
            changeCameraPos(cam, 1, getNewCoordinate(660f), 660f);//以底图中心为初始位置

            if (boxObject3D != null) {
                lightPos.set(boxObject3D.getTransformedCenter());
            } else {
                lightPos.set(new SimpleVector());
            }
            // Places the light 200 units further along z and y from the board center, or from the
            // origin.
            lightPos.z += 200;
            lightPos.y += 200;
            light.setPosition(lightPos);

            MemoryHelper.compact();
            MyLog.e("my render created over:  " + (System.currentTimeMillis() - renderTime));
            renderTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addObj2World(Object3D obj) {
        if (obj != null) {
            world.addObject(obj);
        }
    }


    /**
     * Start of the current one-second window for the fps log.
     */
    long time = System.currentTimeMillis();

    //绘制时回调此方法，不要在此方法中进行过多操作，会影响动画的流畅度
    @Override
    public void onDrawFrame(GL10 gl) {
        // Nothing is drawn until both the surface size and the world exist.
        if (frameBuf == null || world == null) {
            return;
        }
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // Orbits horizontally only when the drag is clearly horizontal: more than 0.5 and beating
        // the vertical turn by more than 0.5. For example, turn 3 with up 2 passes, but turn 3
        // with up 2.8 does not.
        if (Math.abs(touchTurn) > 0.5
                && !zoom
                && Math.abs(touchTurn) - Math.abs(touchTurnUp) > 0.5) {
            changeCameraPos(cam, 0, getNewCoordinate(this.touchTurn), this.touchTurn);
            touchTurn = 0;
        }
        if (Math.abs(touchTurnUp) > 0.5
                && !zoom
                && Math.abs(touchTurnUp) - Math.abs(touchTurn) > 0.5) {
            changeCameraPos(cam, 1, getNewCoordinate(this.touchTurnUp), this.touchTurnUp);
            touchTurnUp = 0;
        }
        // A pinch factor is applied once and then reset to 1, so repeated frames do not zoom
        // again.
        if (touchScale != 1) {
            changeCameraPos(cam, 2, null, this.touchScale);
            touchScale = 1;
        }
        // Capture resets the camera to the default view and renders once. It then reads the whole
        // screen, saves the image under a random 16-character name and posts the saved file's
        // path.
        if (customHelper.isCaptureScreen) {//需要截屏
            resetCamera();
            Bitmap capBmp = BitmapUtils.createBitmapFromGLSurface(0, 0, DisplayUtils.getScreenWidth(), DisplayUtils.getScreenHeight(), gl);
            customHelper.isCaptureScreen = false;
            String imgName = CommonUtils.getRandomString(16) + ".png";
            if (BitmapUtils.saveBitmap2Local(capBmp, imgName)) {
                EventBus.getDefault().post(new CaptureScreenEvent(CustomUtil.TEXTURE_IMG_DIR.getAbsolutePath() + "/" + imgName));
            }
        }
        renderView();
        // The first completed frame posts RenderFinishEvent exactly once.
        if (isFirstDraw) {
            MyLog.e("my render over:  " + (System.currentTimeMillis() - renderTime));
            EventBus.getDefault().post(new RenderFinishEvent());
            isFirstDraw = false;
        }
        // Logs the frame count about once a second and restarts the count.
        if (System.currentTimeMillis() - time >= 1000) {
            Logger.log(fps + "fps");
            fps = 0;
            time = System.currentTimeMillis();
        }
        fps++;
    }

    /**
     * Type 0 orbits horizontally and type 1 vertically. The camera moves along the chord from
     * getNewCoordinate and then rotates by f degrees, so it keeps facing the center at
     * curCamDistance. Type 2 zooms by the factor f. A null camera, before the surface is created,
     * is ignored.
     */
    private void changeCameraPos(Camera camera, int type, float[] xyCoordinate, float f) {
        if (camera == null) {
            return;
        }
        switch (type) {
            case 0:
                camera.moveCamera(Camera.CAMERA_MOVELEFT, xyCoordinate[0]);
                camera.moveCamera(Camera.CAMERA_MOVEIN, xyCoordinate[1]);
                camera.rotateCameraY(-(float) ((double) f * 2 * Math.PI / 360));
                break;
            case 1:
                camera.moveCamera(Camera.CAMERA_MOVEDOWN, xyCoordinate[0]);
                camera.moveCamera(Camera.CAMERA_MOVEIN, xyCoordinate[1]);
                camera.rotateCameraX(-(float) ((double) f * 2 * Math.PI / 360));
                break;
            case 2:
                // Example with cur 500: f 1.2 gives a target of 400, so the camera moves in 100. f
                // 2 gives 0, clamped to 200 with a move in of 300. f 0.2 gives 900, clamped to 800
                // with a move of -300, that is, out.
                targetCamDistance = curCamDistance - (f - 1) * curCamDistance;
                if (targetCamDistance < minCamDistance) {
                    camera.moveCamera(Camera.CAMERA_MOVEIN, curCamDistance - minCamDistance);
                    curCamDistance = minCamDistance;
                } else if (targetCamDistance > maxCamDistance) {
                    camera.moveCamera(Camera.CAMERA_MOVEIN, curCamDistance - maxCamDistance);
                    curCamDistance = maxCamDistance;
                } else {
                    camera.moveCamera(Camera.CAMERA_MOVEIN, (f - 1) * curCamDistance);
                    curCamDistance = targetCamDistance;
                }
                break;
        }
    }

    /**
     * turn is in degrees, and r is curCamDistance. The result is {r·sinθ, r(1−cosθ)}. For r=500
     * and 90° that is {500, 500}.
     */
    private float[] getNewCoordinate(float turn) {
        // The String round-trip only widens the float angle to double before it is converted to
        // radians.
        float x = (float) Math.sin(toRadians(Double.parseDouble(String.valueOf(turn)))) * curCamDistance;
        float y = curCamDistance - (float) Math.cos(toRadians(Double.parseDouble(String.valueOf(turn)))) * curCamDistance;
        return new float[]{x, y};
    }

    /**
     * Replaces the camera with the same start pose that onSurfaceCreated sets, restores the
     * distance to 500 and renders once. onDrawFrame calls it on the GL thread before a capture.
     */
    public void resetCamera() {
        cam = new Camera();
        curCamDistance = 500;
        cam.setPosition(0f, 0f, curCamDistance);
        cam.rotateCameraX((float) Math.PI);//上下翻转
        changeCameraPos(cam, 1, getNewCoordinate(660f), 660f);//以底图中心为初始位置
        world.setCameraTo(cam);
        renderView();
    }

    /**
     * Clears to the light grey backColor, then renders, draws and shows the frame.
     */
    private void renderView() {
        frameBuf.clear(backColor);
        world.renderScene(frameBuf);
        world.draw(frameBuf);
        frameBuf.display();
    }

    /**
     * Does nothing if the surface was never created.
     */
    public void clearObjs() {
        if (world != null) {
            world.removeAllObjects();
        }
    }

    private double toRadians(double angdeg) {
        return angdeg / 180.0 * Math.PI;
    }

    /**
     * True until the first frame has been drawn and announced.
     */
    private boolean isFirstDraw = true;
}
