/*
 * Builds one card of the jigsaw picture list from a JigsawDefine. The constructor loads the
 * "jigsawPicture" layout, collects its named actors into a CardView and fills the frame and index
 * label. refresh then picks what the card shows by comparing collected fragments with the needed
 * count. Too few fragments gives a thumbnail, plus a circular progress mesh when the count is not
 * negative. A full count gives a looping Spine animation when the saved jigsaw info is finished,
 * or otherwise a ready marker with the thumbnail. The chosen case is recorded in state.
 */
package jigsaw;

import androidx.fragment.app.m_2;

import cn.lorrolix.jigsaw.entities.JigsawDefine;
import cn.lorrolix.jigsaw.utils.JigsawDataHelper;

import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.core.GameApp;

import hud.CardView;

import com.esotericsoftware.spine.SkeletonRenderer;

import com.esotericsoftware.spine.SkeletonData;

import app.debug.ActorLayout;
import app.debug.DebugLog;
import app.debug.UiLoader;

import app.widgets.LazySpineActor;
import widgets.ProgressMesh;

public final class JigsawPictureGroup extends Group {
    public final JigsawDefine jigsawDefine;
    public final CardView views = new CardView();
    /**
     * 0 is the finished Spine animation, 1 is all fragments collected but not finished, and 2 is
     * still collecting, including a negative count. Only refresh sets it.
     */
    public int state = 0;
    public ProgressMesh progressMesh;
    public JigsawPictureGroup(JigsawDefine jigsawDefine) {
        this.jigsawDefine = jigsawDefine;
        UiLoader.load(this, "jigsawPicture");
        // These lookups rely on UiLoader.load having added the layout's named children; a name
        // missing from the layout leaves that view null.
        this.views.indexLabel = (Label) this.findActor("indexLabel");
        this.views.progressLabel = (Label) this.findActor("progressLabel");
        this.views.indexGroup = (Group) this.findActor("indexGroup");
        this.views.pictureGroup = (Group) this.findActor("pictureGroup");
        this.views.progressGroup = (Group) this.findActor("progressGroup");
        this.views.progressLabelGroup = (Group) this.findActor("progressLabelGroup");
        this.views.stateGroup = (Group) this.findActor("stateGroup");
        this.views.circle = (Image) this.findActor("circle");
        Image circleBg = (Image) this.findActor("circleBg");
        this.views.frame = (Image) this.findActor("frame");
        this.views.jigsaw = (Image) this.findActor("jigsaw");
        Image frameImage = this.views.frame;
        GameApp app = GameApp.getInstance();
        String frame = jigsawDefine.getFrame();
        frameImage.setDrawable(app.assets.getDrawable(frame));
        this.views.indexLabel.setText("# " + jigsawDefine.getId());
        // Runs last because every branch writes to the views gathered above.
        this.refresh();
    }

    /**
     * Picks one of four displays from getCurrFragments against getFragments: 3 of 8 takes the
     * progress branch, and 8 of 8 takes the finished or ready branch. Each branch adds new actors
     * to the card.
     */
    public final void refresh() {
        JigsawDefine define = this.jigsawDefine;
        int currFragments = define.getCurrFragments();
        // A negative count is shown as nothing collected, so -1 of 8 shows "0/8" with no progress
        // mesh.
        if (currFragments < 0) {
            this.state = 2;
            this.views.jigsaw.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawCommon/jigsawPiece"));
            this.views.circle.setVisible(false);
            this.views.progressLabel.setText("0/" + define.getFragments());
            this.showThumbnail();
        } else if (define.getCurrFragments() >= 0 && define.getCurrFragments() < define.getFragments()) {
            this.state = 2;
            this.views.jigsaw.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawCommon/jigsawPiece"));
            this.views.circle.setVisible(false);
            this.views.progressLabel.setText(define.getCurrFragments() + "/" + define.getFragments());
            TextureRegion region = GameApp.getInstance().assets.getTextureRegion("jigsawCommon/circleProgressBar");
            ProgressMesh mesh = new ProgressMesh();
            mesh.region = region;
            mesh.shader = SpriteBatch.createDefaultShader();
            Mesh.VertexDataType type = Mesh.VertexDataType.VertexArray;
            // Each vertex holds two position floats, one packed color float and two texture
            // coordinates, five floats in all. The arrays therefore use 9 × 5 = 45 of their 50
            // slots.
            VertexAttribute[] attributes = {new VertexAttribute(1, 2, "a_position"),
                    new VertexAttribute(4, 4, "a_color"), new VertexAttribute(16, 2, "a_texCoord0")};
            // Allows up to 10 vertices and no indices, stored as a vertex array.
            mesh.glMesh = new Mesh(type, false, 10, 0, attributes);
            float width = region.getRegionWidth();
            float height = region.getRegionHeight();
            float[] vertices = new float[50];
            mesh.vertices = vertices;
            mesh.transformed = new float[50];
            // Center point, then eight points around the region's border, five floats per vertex.
            float halfWidth = width / 2.0F;
            vertices[0] = halfWidth;
            float halfHeight = height / 2.0F;
            vertices[1] = halfHeight;
            // From index 1 the border points run clockwise with y up: top middle, top right, right
            // middle, bottom right, bottom middle, bottom left, left middle, top left. The color
            // float at offset +2 stays 0.
            vertices[5] = halfWidth;
            vertices[6] = height;
            vertices[10] = width;
            vertices[11] = height;
            vertices[15] = width;
            vertices[16] = halfHeight;
            vertices[20] = width;
            vertices[21] = 0.0F;
            vertices[25] = halfWidth;
            vertices[26] = 0.0F;
            vertices[30] = 0.0F;
            vertices[31] = 0.0F;
            vertices[35] = 0.0F;
            vertices[36] = halfHeight;
            vertices[40] = 0.0F;
            vertices[41] = height;
            // Fills slots 3 and 4, the texture-coordinate pair, of all nine vertices from
            // ProgressMesh.pointOn applied to each vertex's position.
            for (int i = 0; i < 9; i++) {
                int offset = i * 5;
                Vector2 point = ProgressMesh.pointOn(region, mesh.vertices[offset], mesh.vertices[offset + 1]);
                mesh.vertices[offset + 3] = point.x;
                mesh.vertices[offset + 4] = point.y;
            }
            this.progressMesh = mesh;
            // The fraction of fragments collected, clamped to 0..1. The float multiply avoids
            // integer division, so 5 of 12 gives 0.4167 rather than 0.
            float progress = MathUtils.clamp(define.getCurrFragments() * 1.0F / define.getFragments(), 0.0F, 1.0F);
            mesh.progress = progress;
            // Each of the eight border edges covers 1/8 of the progress. segment picks the edge
            // and fraction gives the share through it. For 5 of 12, segment = 3 and fraction =
            // (0.4167 − 0.375) / 0.125 ≈ 0.33.
            int segment = (int) (8.0F * progress);
            float fraction = (progress - segment * 0.125F) / 0.125F;
            // Segment s runs from border vertex s + 1 to s + 2, and both indices wrap back to 1
            // after 8, so segment 7 runs from top left (8) to top middle (1). For 5 of 12 the edge
            // runs from vertex 4, bottom right, to vertex 5, bottom middle.
            int from = segment + 1;
            if (from > 8) {
                from = 1;
            }
            int next = from + 1;
            int to = next > 8 ? 1 : next;
            int fromOffset = from * 5;
            float[] points = mesh.vertices;
            float fromX = points[fromOffset];
            int toOffset = to * 5;
            // mesh.position is computed through m_2.b from the edge's from and to points and
            // fraction, once per axis.
            float x = m_2.b(points[toOffset], fromX, fraction, fromX);
            float fromY = points[fromOffset + 1];
            float y = m_2.b(points[toOffset + 1], fromY, fraction, fromY);
            mesh.position = new Vector2(x, y);
            // The mesh takes the progress group's size and becomes its child, and the thumbnail is
            // then added to the picture group.
            this.progressMesh.setSize(this.views.progressGroup.getWidth(), this.views.progressGroup.getHeight());
            this.views.progressGroup.addActor(this.progressMesh);
            this.showThumbnail();
        } else if (define.getCurrFragments() >= define.getFragments()) {
            // The returned progress and its jigsawInfo are dereferenced without null checks, so
            // the helper must hold an entry for this id.
            if (JigsawDataHelper.getInstance().getJigsawInfoProgress(define.getId()).jigsawInfo.isFinished()) {
                this.state = 0;
                this.views.progressLabelGroup.setVisible(false);
                this.views.stateGroup.setVisible(false);
                String spineName = define.getSpine();
                SkeletonRenderer renderer = GameApp.getInstance().spineContext.renderer;
                String thumbnail = define.getThumbnail();
                // The actor starts unloaded at scale 1. Its region is the thumbnail name and its
                // skeleton file is "spine/<name>.json".
                LazySpineActor spineActor = new LazySpineActor();
                spineActor.assetName = spineName;
                spineActor.timeScale = 1.0F;
                spineActor.renderer = renderer;
                spineActor.loaded = false;
                spineActor.scaleX = 1.0F;
                spineActor.scaleY = 1.0F;
                spineActor.regionName = thumbnail;
                spineActor.skeletonPath = "spine/" + spineName + ".json";
                // If the asset manager already holds the skeleton file, the skeleton is built now.
                // Otherwise the skeleton data is requested by name and the actor stays unloaded.
                if (GameApp.getInstance().loader.manager.isLoaded(spineActor.skeletonPath)) {
                    spineActor.loaded = true;
                    spineActor.loadSkeleton();
                } else {
                    DebugLog.debug("LazyLoadSpine.loadFromPool(), spine not loaded,name=" + spineName);
                    String path = "spine/" + spineName;
                    GameApp.getInstance().spine.getSkeletonData(spineName);
                }
                // Idle starts at once for a loaded actor; otherwise the runnable is kept in
                // onLoaded for later.
                IdleRunnable idleRunnable = new IdleRunnable(spineActor);
                if (spineActor.loaded) {
                    idleRunnable.run();
                } else {
                    spineActor.onLoaded = idleRunnable;
                }
                float pictureWidth = this.views.pictureGroup.getWidth();
                float pictureHeight = this.views.pictureGroup.getHeight();
                spineActor.regionWidth = pictureWidth;
                spineActor.regionHeight = pictureHeight;
                // The offsets are minus half the picture size, for example −100 and −75 for a 200
                // × 150 group, paired with a region size equal to the picture size. The actor is
                // then scaled to 0.43 and centered vertically.
                float offsetX = -this.views.pictureGroup.getWidth() / 2.0F;
                float offsetY = -this.views.pictureGroup.getHeight() / 2.0F;
                spineActor.offsetX = offsetX;
                spineActor.offsetY = offsetY;
                spineActor.setScale(0.43F);
                this.views.pictureGroup.addActor(spineActor);
                ActorLayout.centerVertically(spineActor);
            } else {
                // Collected but not finished: the ready image and the circle replace the progress
                // label and the progress group.
                this.state = 1;
                this.views.jigsaw.setDrawable(GameApp.getInstance().assets.getDrawable("jigsawCommon/jigsawReady"));
                this.views.progressLabelGroup.setVisible(false);
                this.views.progressGroup.setVisible(false);
                this.views.circle.setVisible(true);
                this.showThumbnail();
            }
        }

    }

    /**
     * Adds a new actor built from the thumbnail asset, sized to the picture group and centered
     * vertically in it. Three of the four refresh cases call it; the finished case adds the Spine
     * actor instead.
     */
    public final void showThumbnail() {
        GameApp app = GameApp.getInstance();
        String thumbnail = this.jigsawDefine.getThumbnail();
        Actor thumbnailActor = app.assets.createActor(thumbnail);
        thumbnailActor.setSize(this.views.pictureGroup.getWidth(), this.views.pictureGroup.getHeight());
        this.views.pictureGroup.addActor(thumbnailActor);
        ActorLayout.centerVertically(thumbnailActor);
    }
}
