/*
 * Loads and holds the game's textures, texture regions, 3D models, sounds and music as public
 * static fields that the rest of the program reads directly. loadStep loads in numbered chunks:
 * each call runs the branch for its step and returns the next step number, so starting at 0 and
 * feeding each result back walks every branch once and ends at 96. Step 0 comes first because it
 * sets qualityLevel, which picks texture folders, and vboSupported, which every model load
 * receives. Step 86 needs worldTexture, which only loadWorld sets. dispose frees textures and
 * models, and the small helpers play sounds and pause or resume music under the mute settings.
 */
package com.obvora.drdriving;

import com.obvora.drdriving.game.GLTexture;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;
import com.obvora.framework.gl.Font;
import com.obvora.framework.gl.Model;
import com.obvora.framework.gl.ObjLoader;
import com.obvora.framework.gl.Texture;
import com.obvora.framework.gl.TextureFont;
import com.obvora.framework.gl.TextureRegion;
import com.obvora.framework.impl.GLGame;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every field is static and stays null, or holds null array slots, until the loadStep branch or
 * the loadWorld call that assigns it has run; code that reads a field before then gets null.
 */
public class GameAssets {
   /**
    * The indicator regions and the other single regions through bannerPanel are cut from uiTexture
    * in step 5, each given as x, y, width and height on that texture.
    */
   public static TextureRegion indicatorLeft;
   public static TextureRegion indicatorRight;
   public static TextureRegion musicOnIcon;
   public static TextureRegion musicOffIcon;
   /**
    * The four stageIcons share a 34 by 24 size and sit 70 apart along the row at y 210.
    */
   public static TextureRegion stageIcon1;
   public static TextureRegion stageIcon2;
   public static TextureRegion stageIcon3;
   public static TextureRegion stageIcon4;
   public static TextureRegion logoBanner;
   public static TextureRegion bigPanel;
   public static TextureRegion bannerPanel;
   public static TextureRegion prevButton;
   public static TextureRegion nextButton;
   public static TextureRegion closeButton;
   /**
    * midIndicator and titlePanel come from worldTexture and are set only by loadWorld, never by
    * loadStep.
    */
   public static TextureRegion midIndicator;
   public static TextureRegion titlePanel;
   /**
    * The seven Sound fields are created in steps 87, 88 and 90 and are played through playSound,
    * which skips null.
    */
   public static Sound submitSound;
   public static Sound clapSound;
   public static Sound startSound;
   public static Sound crashSound;
   public static Sound hornSound;
   public static Sound toggleSound;
   public static Sound clickSound;
   /**
    * Set once in step 0 and passed as the last argument of every ObjLoader.load call, so it must
    * be decided before step 14 loads the first model.
    */
   public static boolean vboSupported;
   /**
    * Holds 0, 1 or 2, chosen in step 0 from the screen size; steps 7 to 13, 80 and 85 read it to
    * choose between the full-size folder, small/ and tiny/ for some textures.
    */
   public static int qualityLevel;
   /**
    * Built in step 3 from uiTexture, which step 1 loads, so step 1 has to run before step 3.
    */
   public static Font font;
   public static TextureRegion dashboardPanel;
   public static TextureRegion throttleBar;
   public static TextureRegion brakeButton;
   public static TextureRegion handbrakeButton;
   /**
    * carCards and modeCards each hold three same-sized regions cut in step 5; modeCards[2] sits
    * 110 units below modeCards[1] rather than beside it.
    */
   public static final TextureRegion[] carCards = new TextureRegion[3];
   public static final TextureRegion[] modeCards = new TextureRegion[3];
   /**
    * hudButtons 0 to 2 are 92 by 92 squares spaced 120 apart on the same row; slots 3 and 4 have
    * their own sizes.
    */
   public static final TextureRegion[] hudButtons = new TextureRegion[5];
   /**
    * Slots 2 to 9 are 25 by 27 cells in four columns 25 apart, with even slots on the row at y 0
    * and odd slots on the row at y 27; slots 0 and 1 are larger regions of different sizes.
    */
   public static final TextureRegion[] digitSprites = new TextureRegion[10];
   public static final TextureRegion[] hudBars = new TextureRegion[2];
   /**
    * railSprites 1 and 3 share a 16 by 200 size and sit 20 apart, while railSprites[2] is a thin
    * 20 by 2 strip.
    */
   public static final TextureRegion[] railSprites = new TextureRegion[4];
   /**
    * iconButtons 0 to 5 are 74 by 74 squares spaced 80 apart on the row at y 800; slots 6 and 7
    * sit on a second row at y 720.
    */
   public static final TextureRegion[] iconButtons = new TextureRegion[8];
   /**
    * Cut from menuTexture in step 6; slots 4 to 11 are eight 96 by 96 squares spaced 100 apart on
    * the row at y 180.
    */
   public static final TextureRegion[] menuButtons = new TextureRegion[14];
   /**
    * Filled in step 6 from menuTexture; slots 17 to 24 all share a 180 by 116 size, and slot 16 is
    * slightly larger at 190 by 126.
    */
   public static final TextureRegion[] panelImages = new TextureRegion[25];
   /**
    * Step 86 cuts one cell for each of the 237 slots.
    */
   public static final TextureRegion[] gridCells = new TextureRegion[237];
   /**
    * Filled only by loadWorld, from worldTexture.
    */
   public static final TextureRegion[] worldTiles = new TextureRegion[9];
   /**
    * carModels, lightModels and carTextures all have 30 slots: slots 0 to 27 load files numbered
    * 00 to 27 and slots 28 and 29 load the two AI files, so index i names the same numbered file
    * in all three arrays.
    */
   public static final Model[] carModels = new Model[30];
   public static final Model[] lightModels = new Model[30];
   public static final Texture[] carTextures = new Texture[30];
   /**
    * envModels is filled in steps 53 to 76 and envTextures in steps 80 to 85; indexes 0 to 8 name
    * the same base file in both arrays, and from 9 on they diverge, with envModels[9] being
    * drivers.obj while envTextures[9] is light.png.
    */
   public static final Model[] envModels = new Model[20];
   public static final Texture[] envTextures = new Texture[15];
   /**
    * Not filled by this class; loadWorld resets all 100 slots to null and dispose frees any slot
    * that is non-null.
    */
   public static final GLTexture[] friendPictures = new GLTexture[100];
   /**
    * Only loadWorld assigns it; until then it is null, and that includes the moment step 86 runs
    * if loadWorld has not been called yet.
    */
   public static Texture worldTexture = null;
   public static Texture uiTexture = null;
   public static Texture menuTexture = null;
   /**
    * Created and configured in step 92 with looping turned on; lifeMusic is the only one of the
    * four that is started there.
    */
   public static Music engineMusic = null;
   public static Music driftMusic = null;
   public static Music blinkerMusic = null;
   public static Music lifeMusic = null;

   // Loads one chunk of assets per call and returns the number of the next step (96 when done).
   public static int loadStep(GLGame glGame, int step) {
      // Only the branch matching step runs per call, and its return value is the step to pass
      // next. Step 0 loads nothing; it only inspects the display size and the GL driver strings.
      if (step == 0) {
         // Pick the texture resolution from the screen size: 0 = tiny, 1 = small, 2 = full.
         if (glGame.getGLGraphics().getWidth() >= 481 || glGame.getGLGraphics().getHeight() >= 481) {
            // Worked cases: 480 by 320 fails both tests at 481 and gives 0; 800 by 480 passes the
            // first test and has both sides under 801, giving 1; 1280 by 720 has a side of 801 or
            // more, giving 2. One side reaching 481 is enough to leave level 0, but both sides
            // must stay under 801 for level 1.
            if (glGame.getGLGraphics().getWidth() < 801 && glGame.getGLGraphics().getHeight() < 801) {
               qualityLevel = 1;
            } else {
               qualityLevel = 2;
            }
         } else {
            qualityLevel = 0;
         }
         // Spaces are added on both sides so extension names can be matched on token boundaries;
         // the trailing space lets the last extension end in a space like the others, which the
         // vertex_buffer_object check below depends on.
         String extensions = " " + glGame.getGLGraphics().getGL().glGetString(GL10.GL_EXTENSIONS) + " ";
         String version = glGame.getGLGraphics().getGL().glGetString(GL10.GL_VERSION);
         // PixelFlinger is the name Android's software GL renderer reports in GL_RENDERER; when it
         // appears, VBOs are turned off whatever the extension list says.
         boolean isSoftwareRenderer = glGame.getGLGraphics().getGL().glGetString(GL10.GL_RENDERER).contains("PixelFlinger");
         // A version string such as OpenGL ES-CM 1.0 contains this substring with its leading
         // space, while a 1.1 or 2.0 string does not.
         boolean isGles10 = version.contains(" 1.0");
         // GLES 1.0 only supports VBOs through the extension; the software renderer never uses them.
         boolean hasVbo = !isGles10 || extensions.contains("vertex_buffer_object ");
         vboSupported = !isSoftwareRenderer && hasVbo;
         return 1;
      } else if (step == 1) {
         // uiTexture gets a step to itself ahead of everything that reads it: the font in step 3
         // and all regions in step 5.
         uiTexture = new Texture(glGame, "ui.png");
         return 3;
      } else if (step == 3) {
         // menuTexture must exist before step 6 cuts menuButtons and panelImages from it, and the
         // font needs uiTexture from step 1, so this step cannot move ahead of step 1.
         menuTexture = new Texture(glGame, "menu.png");
         font = new TextureFont(uiTexture);
         return 5;
      } else if (step == 5) {
         // Every region in this branch reads uiTexture, so any of them moved before step 1 would
         // be cut from a null texture.
         indicatorRight = new TextureRegion(uiTexture, 32.0f, 882.0f, 2.0f, 2.0f);
         indicatorLeft = new TextureRegion(uiTexture, 12.0f, 882.0f, 2.0f, 2.0f);
         dashboardPanel = new TextureRegion(uiTexture, 799.0f, 620.0f, 214.0f, 202.0f);
         throttleBar = new TextureRegion(uiTexture, 880.0f, 180.0f, 52.0f, 124.0f);
         brakeButton = new TextureRegion(uiTexture, 940.0f, 180.0f, 59.0f, 64.0f);
         handbrakeButton = new TextureRegion(uiTexture, 939.0f, 290.0f, 64.0f, 46.0f);
         stageIcon1 = new TextureRegion(uiTexture, 90.0f, 210.0f, 34.0f, 24.0f);
         stageIcon2 = new TextureRegion(uiTexture, 160.0f, 210.0f, 34.0f, 24.0f);
         stageIcon3 = new TextureRegion(uiTexture, 230.0f, 210.0f, 34.0f, 24.0f);
         stageIcon4 = new TextureRegion(uiTexture, 300.0f, 210.0f, 34.0f, 24.0f);
         logoBanner = new TextureRegion(uiTexture, 174.0f, 90.0f, 210.0f, 100.0f);
         musicOnIcon = new TextureRegion(uiTexture, 650.0f, 150.0f, 32.0f, 18.0f);
         musicOffIcon = new TextureRegion(uiTexture, 620.0f, 150.0f, 26.0f, 16.0f);
         bigPanel = new TextureRegion(uiTexture, 515.0f, 246.0f, 356.0f, 244.0f);
         bannerPanel = new TextureRegion(uiTexture, 425.0f, 115.0f, 178.0f, 118.0f);
         hudButtons[0] = new TextureRegion(uiTexture, 740.0f, 10.0f, 92.0f, 92.0f);
         hudButtons[1] = new TextureRegion(uiTexture, 860.0f, 10.0f, 92.0f, 92.0f);
         hudButtons[2] = new TextureRegion(uiTexture, 620.0f, 10.0f, 92.0f, 92.0f);
         hudButtons[3] = new TextureRegion(uiTexture, 248.0f, 10.0f, 180.0f, 58.0f);
         hudButtons[4] = new TextureRegion(uiTexture, 90.0f, 68.0f, 30.0f, 44.0f);
         hudBars[0] = new TextureRegion(uiTexture, 200.0f, 879.0f, 800.0f, 112.0f);
         hudBars[1] = new TextureRegion(uiTexture, 466.0f, 7.0f, 96.0f, 96.0f);
         railSprites[0] = new TextureRegion(uiTexture, 90.0f, 776.0f, 20.0f, 244.0f);
         railSprites[1] = new TextureRegion(uiTexture, 120.0f, 820.0f, 16.0f, 200.0f);
         railSprites[2] = new TextureRegion(uiTexture, 10.0f, 820.0f, 20.0f, 2.0f);
         railSprites[3] = new TextureRegion(uiTexture, 140.0f, 820.0f, 16.0f, 200.0f);
         iconButtons[0] = new TextureRegion(uiTexture, 190.0f, 800.0f, 74.0f, 74.0f);
         iconButtons[1] = new TextureRegion(uiTexture, 270.0f, 800.0f, 74.0f, 74.0f);
         iconButtons[2] = new TextureRegion(uiTexture, 350.0f, 800.0f, 74.0f, 74.0f);
         iconButtons[3] = new TextureRegion(uiTexture, 430.0f, 800.0f, 74.0f, 74.0f);
         iconButtons[4] = new TextureRegion(uiTexture, 510.0f, 800.0f, 74.0f, 74.0f);
         iconButtons[5] = new TextureRegion(uiTexture, 590.0f, 800.0f, 74.0f, 74.0f);
         iconButtons[6] = new TextureRegion(uiTexture, 431.0f, 720.0f, 74.0f, 74.0f);
         iconButtons[7] = new TextureRegion(uiTexture, 510.0f, 720.0f, 74.0f, 74.0f);
         digitSprites[0] = new TextureRegion(uiTexture, 0.0f, 0.0f, 77.0f, 262.0f);
         digitSprites[1] = new TextureRegion(uiTexture, 177.0f, 1.0f, 50.0f, 43.0f);
         digitSprites[2] = new TextureRegion(uiTexture, 77.0f, 0.0f, 25.0f, 27.0f);
         digitSprites[3] = new TextureRegion(uiTexture, 77.0f, 27.0f, 25.0f, 27.0f);
         digitSprites[4] = new TextureRegion(uiTexture, 102.0f, 0.0f, 25.0f, 27.0f);
         digitSprites[5] = new TextureRegion(uiTexture, 102.0f, 27.0f, 25.0f, 27.0f);
         digitSprites[6] = new TextureRegion(uiTexture, 127.0f, 0.0f, 25.0f, 27.0f);
         digitSprites[7] = new TextureRegion(uiTexture, 127.0f, 27.0f, 25.0f, 27.0f);
         digitSprites[8] = new TextureRegion(uiTexture, 152.0f, 0.0f, 25.0f, 27.0f);
         digitSprites[9] = new TextureRegion(uiTexture, 152.0f, 27.0f, 25.0f, 27.0f);
         carCards[0] = new TextureRegion(uiTexture, 10.0f, 280.0f, 146.0f, 210.0f);
         carCards[1] = new TextureRegion(uiTexture, 180.0f, 280.0f, 146.0f, 210.0f);
         carCards[2] = new TextureRegion(uiTexture, 350.0f, 280.0f, 146.0f, 210.0f);
         modeCards[0] = new TextureRegion(uiTexture, 10.0f, 580.0f, 198.0f, 108.0f);
         modeCards[1] = new TextureRegion(uiTexture, 210.0f, 580.0f, 198.0f, 108.0f);
         modeCards[2] = new TextureRegion(uiTexture, 210.0f, 690.0f, 198.0f, 108.0f);
         // prevButton and nextButton are the same 42 by 38 size placed 46 apart on one row, and
         // closeButton is cut at a smaller y than either of them.
         prevButton = new TextureRegion(uiTexture, 680.0f, 829.0f, 42.0f, 38.0f);
         nextButton = new TextureRegion(uiTexture, 726.0f, 829.0f, 42.0f, 38.0f);
         closeButton = new TextureRegion(uiTexture, 684.0f, 765.0f, 28.0f, 30.0f);
         return 6;
      } else if (step == 6) {
         // This branch and step 3 are the only code that touches menuTexture; menuButtons 4 to 11
         // step 100 apart on the row at y 180, and panelImages 2 to 7 repeat that spacing on the
         // row at y 280.
         menuButtons[0] = new TextureRegion(menuTexture, 220.0f, 30.0f, 190.0f, 60.0f);
         menuButtons[1] = new TextureRegion(menuTexture, 420.0f, 30.0f, 190.0f, 60.0f);
         menuButtons[2] = new TextureRegion(menuTexture, 880.0f, 110.0f, 48.0f, 58.0f);
         menuButtons[3] = new TextureRegion(menuTexture, 942.0f, 110.0f, 48.0f, 58.0f);
         menuButtons[4] = new TextureRegion(menuTexture, 10.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[5] = new TextureRegion(menuTexture, 110.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[6] = new TextureRegion(menuTexture, 210.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[7] = new TextureRegion(menuTexture, 310.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[8] = new TextureRegion(menuTexture, 410.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[9] = new TextureRegion(menuTexture, 510.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[10] = new TextureRegion(menuTexture, 610.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[11] = new TextureRegion(menuTexture, 710.0f, 180.0f, 96.0f, 96.0f);
         menuButtons[12] = new TextureRegion(menuTexture, 420.0f, 97.0f, 190.0f, 60.0f);
         menuButtons[13] = new TextureRegion(menuTexture, 630.0f, 5.0f, 180.0f, 54.0f);
         // panelImages 0, 8 and 12 are tiny 2 by 2 or 6 by 2 regions, while the other slots are
         // full panels or 96 by 96 squares.
         panelImages[0] = new TextureRegion(menuTexture, 943.0f, 203.0f, 2.0f, 2.0f);
         panelImages[1] = new TextureRegion(menuTexture, 10.0f, 504.0f, 434.0f, 280.0f);
         panelImages[2] = new TextureRegion(menuTexture, 10.0f, 280.0f, 96.0f, 96.0f);
         panelImages[3] = new TextureRegion(menuTexture, 110.0f, 280.0f, 96.0f, 96.0f);
         panelImages[4] = new TextureRegion(menuTexture, 210.0f, 280.0f, 96.0f, 96.0f);
         panelImages[5] = new TextureRegion(menuTexture, 310.0f, 280.0f, 96.0f, 96.0f);
         panelImages[6] = new TextureRegion(menuTexture, 410.0f, 280.0f, 96.0f, 96.0f);
         panelImages[7] = new TextureRegion(menuTexture, 510.0f, 280.0f, 96.0f, 96.0f);
         panelImages[8] = new TextureRegion(menuTexture, 491.0f, 459.0f, 2.0f, 2.0f);
         panelImages[9] = new TextureRegion(menuTexture, 388.0f, 405.0f, 356.0f, 12.0f);
         panelImages[10] = new TextureRegion(menuTexture, 385.0f, 425.0f, 362.0f, 20.0f);
         panelImages[11] = new TextureRegion(menuTexture, 10.0f, 395.0f, 356.0f, 84.0f);
         panelImages[12] = new TextureRegion(menuTexture, 490.0f, 451.0f, 6.0f, 2.0f);
         panelImages[13] = new TextureRegion(menuTexture, 10.0f, 20.0f, 204.0f, 86.0f);
         panelImages[14] = new TextureRegion(menuTexture, 10.0f, 790.0f, 550.0f, 230.0f);
         panelImages[15] = new TextureRegion(menuTexture, 450.0f, 500.0f, 280.0f, 276.0f);
         panelImages[16] = new TextureRegion(menuTexture, 820.0f, 245.0f, 190.0f, 126.0f);
         panelImages[17] = new TextureRegion(menuTexture, 645.0f, 790.0f, 180.0f, 116.0f);
         panelImages[18] = new TextureRegion(menuTexture, 830.0f, 790.0f, 180.0f, 116.0f);
         panelImages[19] = new TextureRegion(menuTexture, 830.0f, 430.0f, 180.0f, 116.0f);
         panelImages[20] = new TextureRegion(menuTexture, 830.0f, 550.0f, 180.0f, 116.0f);
         panelImages[21] = new TextureRegion(menuTexture, 830.0f, 670.0f, 180.0f, 116.0f);
         panelImages[22] = new TextureRegion(menuTexture, 645.0f, 907.0f, 180.0f, 116.0f);
         panelImages[23] = new TextureRegion(menuTexture, 830.0f, 907.0f, 180.0f, 116.0f);
         panelImages[24] = new TextureRegion(menuTexture, 630.0f, 60.0f, 180.0f, 116.0f);
         return 7;
      } else if (step == 7) {
         // Steps 7 to 13 load carTextures 0 to 29 in runs of four, with eight in step 12 and two
         // in step 13. qualityLevel 2 reads cars/, 1 reads small/ and any other value reads tiny/,
         // and the file names are the same in every folder.
         if (qualityLevel == 2) {
            carTextures[0] = new Texture(glGame, "cars/car00.png");
            carTextures[1] = new Texture(glGame, "cars/car01.png");
            carTextures[2] = new Texture(glGame, "cars/car02.png");
            carTextures[3] = new Texture(glGame, "cars/car03.png");
         } else if (qualityLevel == 1) {
            carTextures[0] = new Texture(glGame, "small/car00.png");
            carTextures[1] = new Texture(glGame, "small/car01.png");
            carTextures[2] = new Texture(glGame, "small/car02.png");
            carTextures[3] = new Texture(glGame, "small/car03.png");
         } else {
            carTextures[0] = new Texture(glGame, "tiny/car00.png");
            carTextures[1] = new Texture(glGame, "tiny/car01.png");
            carTextures[2] = new Texture(glGame, "tiny/car02.png");
            carTextures[3] = new Texture(glGame, "tiny/car03.png");
         }
         return 8;
      } else if (step == 8) {
         if (qualityLevel == 2) {
            carTextures[4] = new Texture(glGame, "cars/car04.png");
            carTextures[5] = new Texture(glGame, "cars/car05.png");
            carTextures[6] = new Texture(glGame, "cars/car06.png");
            carTextures[7] = new Texture(glGame, "cars/car07.png");
         } else if (qualityLevel == 1) {
            carTextures[4] = new Texture(glGame, "small/car04.png");
            carTextures[5] = new Texture(glGame, "small/car05.png");
            carTextures[6] = new Texture(glGame, "small/car06.png");
            carTextures[7] = new Texture(glGame, "small/car07.png");
         } else {
            carTextures[4] = new Texture(glGame, "tiny/car04.png");
            carTextures[5] = new Texture(glGame, "tiny/car05.png");
            carTextures[6] = new Texture(glGame, "tiny/car06.png");
            carTextures[7] = new Texture(glGame, "tiny/car07.png");
         }
         return 9;
      } else if (step == 9) {
         if (qualityLevel == 2) {
            carTextures[8] = new Texture(glGame, "cars/car08.png");
            carTextures[9] = new Texture(glGame, "cars/car09.png");
            carTextures[10] = new Texture(glGame, "cars/car10.png");
            carTextures[11] = new Texture(glGame, "cars/car11.png");
         } else if (qualityLevel == 1) {
            carTextures[8] = new Texture(glGame, "small/car08.png");
            carTextures[9] = new Texture(glGame, "small/car09.png");
            carTextures[10] = new Texture(glGame, "small/car10.png");
            carTextures[11] = new Texture(glGame, "small/car11.png");
         } else {
            carTextures[8] = new Texture(glGame, "tiny/car08.png");
            carTextures[9] = new Texture(glGame, "tiny/car09.png");
            carTextures[10] = new Texture(glGame, "tiny/car10.png");
            carTextures[11] = new Texture(glGame, "tiny/car11.png");
         }
         return 10;
      } else if (step == 10) {
         if (qualityLevel == 2) {
            carTextures[12] = new Texture(glGame, "cars/car12.png");
            carTextures[13] = new Texture(glGame, "cars/car13.png");
            carTextures[14] = new Texture(glGame, "cars/car14.png");
            carTextures[15] = new Texture(glGame, "cars/car15.png");
         } else if (qualityLevel == 1) {
            carTextures[12] = new Texture(glGame, "small/car12.png");
            carTextures[13] = new Texture(glGame, "small/car13.png");
            carTextures[14] = new Texture(glGame, "small/car14.png");
            carTextures[15] = new Texture(glGame, "small/car15.png");
         } else {
            carTextures[12] = new Texture(glGame, "tiny/car12.png");
            carTextures[13] = new Texture(glGame, "tiny/car13.png");
            carTextures[14] = new Texture(glGame, "tiny/car14.png");
            carTextures[15] = new Texture(glGame, "tiny/car15.png");
         }
         return 11;
      } else if (step == 11) {
         if (qualityLevel == 2) {
            carTextures[16] = new Texture(glGame, "cars/car16.png");
            carTextures[17] = new Texture(glGame, "cars/car17.png");
            carTextures[18] = new Texture(glGame, "cars/car18.png");
            carTextures[19] = new Texture(glGame, "cars/car19.png");
         } else if (qualityLevel == 1) {
            carTextures[16] = new Texture(glGame, "small/car16.png");
            carTextures[17] = new Texture(glGame, "small/car17.png");
            carTextures[18] = new Texture(glGame, "small/car18.png");
            carTextures[19] = new Texture(glGame, "small/car19.png");
         } else {
            carTextures[16] = new Texture(glGame, "tiny/car16.png");
            carTextures[17] = new Texture(glGame, "tiny/car17.png");
            carTextures[18] = new Texture(glGame, "tiny/car18.png");
            carTextures[19] = new Texture(glGame, "tiny/car19.png");
         }
         return 12;
      } else if (step == 12) {
         if (qualityLevel == 2) {
            carTextures[20] = new Texture(glGame, "cars/car20.png");
            carTextures[21] = new Texture(glGame, "cars/car21.png");
            carTextures[22] = new Texture(glGame, "cars/car22.png");
            carTextures[23] = new Texture(glGame, "cars/car23.png");
            carTextures[24] = new Texture(glGame, "cars/car24.png");
            carTextures[25] = new Texture(glGame, "cars/car25.png");
            carTextures[26] = new Texture(glGame, "cars/car26.png");
            carTextures[27] = new Texture(glGame, "cars/car27.png");
         } else if (qualityLevel == 1) {
            carTextures[20] = new Texture(glGame, "small/car20.png");
            carTextures[21] = new Texture(glGame, "small/car21.png");
            carTextures[22] = new Texture(glGame, "small/car22.png");
            carTextures[23] = new Texture(glGame, "small/car23.png");
            carTextures[24] = new Texture(glGame, "small/car24.png");
            carTextures[25] = new Texture(glGame, "small/car25.png");
            carTextures[26] = new Texture(glGame, "small/car26.png");
            carTextures[27] = new Texture(glGame, "small/car27.png");
         } else {
            carTextures[20] = new Texture(glGame, "tiny/car20.png");
            carTextures[21] = new Texture(glGame, "tiny/car21.png");
            carTextures[22] = new Texture(glGame, "tiny/car22.png");
            carTextures[23] = new Texture(glGame, "tiny/car23.png");
            carTextures[24] = new Texture(glGame, "tiny/car24.png");
            carTextures[25] = new Texture(glGame, "tiny/car25.png");
            carTextures[26] = new Texture(glGame, "tiny/car26.png");
            carTextures[27] = new Texture(glGame, "tiny/car27.png");
         }
         return 13;
      } else if (step == 13) {
         // Slots 28 and 29 take the AI_car files instead of numbered car files, matching carModels
         // and lightModels at the same indexes.
         if (qualityLevel == 2) {
            carTextures[28] = new Texture(glGame, "cars/AI_car01.png");
            carTextures[29] = new Texture(glGame, "cars/AI_car02.png");
         } else if (qualityLevel == 1) {
            carTextures[28] = new Texture(glGame, "small/AI_car01.png");
            carTextures[29] = new Texture(glGame, "small/AI_car02.png");
         } else {
            carTextures[28] = new Texture(glGame, "tiny/AI_car01.png");
            carTextures[29] = new Texture(glGame, "tiny/AI_car02.png");
         }
         return 14;
      } else if (step == 14) {
         // Car models always come from cars/ whatever qualityLevel is; only their textures change
         // with it. Steps 14 to 36 load one model each, so carModels[i] is loaded by step 14 + i
         // for i up to 22.
         carModels[0] = ObjLoader.load(glGame, "cars/car00.obj", vboSupported);
         return 15;
      } else if (step == 15) {
         carModels[1] = ObjLoader.load(glGame, "cars/car01.obj", vboSupported);
         return 16;
      } else if (step == 16) {
         carModels[2] = ObjLoader.load(glGame, "cars/car02.obj", vboSupported);
         return 17;
      } else if (step == 17) {
         carModels[3] = ObjLoader.load(glGame, "cars/car03.obj", vboSupported);
         return 18;
      } else if (step == 18) {
         carModels[4] = ObjLoader.load(glGame, "cars/car04.obj", vboSupported);
         return 19;
      } else if (step == 19) {
         carModels[5] = ObjLoader.load(glGame, "cars/car05.obj", vboSupported);
         return 20;
      } else if (step == 20) {
         carModels[6] = ObjLoader.load(glGame, "cars/car06.obj", vboSupported);
         return 21;
      } else if (step == 21) {
         carModels[7] = ObjLoader.load(glGame, "cars/car07.obj", vboSupported);
         return 22;
      } else if (step == 22) {
         carModels[8] = ObjLoader.load(glGame, "cars/car08.obj", vboSupported);
         return 23;
      } else if (step == 23) {
         carModels[9] = ObjLoader.load(glGame, "cars/car09.obj", vboSupported);
         return 24;
      } else if (step == 24) {
         carModels[10] = ObjLoader.load(glGame, "cars/car10.obj", vboSupported);
         return 25;
      } else if (step == 25) {
         carModels[11] = ObjLoader.load(glGame, "cars/car11.obj", vboSupported);
         return 26;
      } else if (step == 26) {
         carModels[12] = ObjLoader.load(glGame, "cars/car12.obj", vboSupported);
         return 27;
      } else if (step == 27) {
         carModels[13] = ObjLoader.load(glGame, "cars/car13.obj", vboSupported);
         return 28;
      } else if (step == 28) {
         carModels[14] = ObjLoader.load(glGame, "cars/car14.obj", vboSupported);
         return 29;
      } else if (step == 29) {
         carModels[15] = ObjLoader.load(glGame, "cars/car15.obj", vboSupported);
         return 30;
      } else if (step == 30) {
         carModels[16] = ObjLoader.load(glGame, "cars/car16.obj", vboSupported);
         return 31;
      } else if (step == 31) {
         carModels[17] = ObjLoader.load(glGame, "cars/car17.obj", vboSupported);
         return 32;
      } else if (step == 32) {
         carModels[18] = ObjLoader.load(glGame, "cars/car18.obj", vboSupported);
         return 33;
      } else if (step == 33) {
         carModels[19] = ObjLoader.load(glGame, "cars/car19.obj", vboSupported);
         return 34;
      } else if (step == 34) {
         carModels[20] = ObjLoader.load(glGame, "cars/car20.obj", vboSupported);
         return 35;
      } else if (step == 35) {
         carModels[21] = ObjLoader.load(glGame, "cars/car21.obj", vboSupported);
         return 36;
      } else if (step == 36) {
         carModels[22] = ObjLoader.load(glGame, "cars/car22.obj", vboSupported);
         return 37;
      } else if (step == 37) {
         // This branch loads models 23 to 27 together, five in one call, while the steps before it
         // load one each.
         carModels[23] = ObjLoader.load(glGame, "cars/car23.obj", vboSupported);
         carModels[24] = ObjLoader.load(glGame, "cars/car24.obj", vboSupported);
         carModels[25] = ObjLoader.load(glGame, "cars/car25.obj", vboSupported);
         carModels[26] = ObjLoader.load(glGame, "cars/car26.obj", vboSupported);
         carModels[27] = ObjLoader.load(glGame, "cars/car27.obj", vboSupported);
         return 38;
      } else if (step == 38) {
         carModels[28] = ObjLoader.load(glGame, "cars/AI_car01.obj", vboSupported);
         return 39;
      } else if (step == 39) {
         carModels[29] = ObjLoader.load(glGame, "cars/AI_car02.obj", vboSupported);
         return 40;
      } else if (step == 40) {
         // Light models load in pairs: lightModels[2k] and [2k + 1] come from step 40 + k for k up
         // to 10, after which step 51 takes six at once and step 52 loads the two AI lights.
         lightModels[0] = ObjLoader.load(glGame, "cars/light00.obj", vboSupported);
         lightModels[1] = ObjLoader.load(glGame, "cars/light01.obj", vboSupported);
         return 41;
      } else if (step == 41) {
         lightModels[2] = ObjLoader.load(glGame, "cars/light02.obj", vboSupported);
         lightModels[3] = ObjLoader.load(glGame, "cars/light03.obj", vboSupported);
         return 42;
      } else if (step == 42) {
         lightModels[4] = ObjLoader.load(glGame, "cars/light04.obj", vboSupported);
         lightModels[5] = ObjLoader.load(glGame, "cars/light05.obj", vboSupported);
         return 43;
      } else if (step == 43) {
         lightModels[6] = ObjLoader.load(glGame, "cars/light06.obj", vboSupported);
         lightModels[7] = ObjLoader.load(glGame, "cars/light07.obj", vboSupported);
         return 44;
      } else if (step == 44) {
         lightModels[8] = ObjLoader.load(glGame, "cars/light08.obj", vboSupported);
         lightModels[9] = ObjLoader.load(glGame, "cars/light09.obj", vboSupported);
         return 45;
      } else if (step == 45) {
         lightModels[10] = ObjLoader.load(glGame, "cars/light10.obj", vboSupported);
         lightModels[11] = ObjLoader.load(glGame, "cars/light11.obj", vboSupported);
         return 46;
      } else if (step == 46) {
         lightModels[12] = ObjLoader.load(glGame, "cars/light12.obj", vboSupported);
         lightModels[13] = ObjLoader.load(glGame, "cars/light13.obj", vboSupported);
         return 47;
      } else if (step == 47) {
         lightModels[14] = ObjLoader.load(glGame, "cars/light14.obj", vboSupported);
         lightModels[15] = ObjLoader.load(glGame, "cars/light15.obj", vboSupported);
         return 48;
      } else if (step == 48) {
         lightModels[16] = ObjLoader.load(glGame, "cars/light16.obj", vboSupported);
         lightModels[17] = ObjLoader.load(glGame, "cars/light17.obj", vboSupported);
         return 49;
      } else if (step == 49) {
         lightModels[18] = ObjLoader.load(glGame, "cars/light18.obj", vboSupported);
         lightModels[19] = ObjLoader.load(glGame, "cars/light19.obj", vboSupported);
         return 50;
      } else if (step == 50) {
         lightModels[20] = ObjLoader.load(glGame, "cars/light20.obj", vboSupported);
         lightModels[21] = ObjLoader.load(glGame, "cars/light21.obj", vboSupported);
         return 51;
      } else if (step == 51) {
         lightModels[22] = ObjLoader.load(glGame, "cars/light22.obj", vboSupported);
         lightModels[23] = ObjLoader.load(glGame, "cars/light23.obj", vboSupported);
         lightModels[24] = ObjLoader.load(glGame, "cars/light24.obj", vboSupported);
         lightModels[25] = ObjLoader.load(glGame, "cars/light25.obj", vboSupported);
         lightModels[26] = ObjLoader.load(glGame, "cars/light26.obj", vboSupported);
         lightModels[27] = ObjLoader.load(glGame, "cars/light27.obj", vboSupported);
         return 52;
      } else if (step == 52) {
         // The AI light files use a light_AI prefix, unlike the AI_car prefix of the car files,
         // but they still fill indexes 28 and 29.
         lightModels[28] = ObjLoader.load(glGame, "cars/light_AI01.obj", vboSupported);
         lightModels[29] = ObjLoader.load(glGame, "cars/light_AI02.obj", vboSupported);
         return 53;
      } else if (step == 53) {
         // From here the step numbers rise by two (53, 55, up to 65) and later jump from 76 to 80;
         // only the values returned here are ever reached, and an unlisted value falls into the
         // final else, which returns 96 without loading anything.
         envModels[0] = ObjLoader.load(glGame, "envi/road_road.obj", vboSupported);
         return 55;
      } else if (step == 55) {
         envModels[1] = ObjLoader.load(glGame, "envi/road_barricade.obj", vboSupported);
         return 57;
      } else if (step == 57) {
         envModels[2] = ObjLoader.load(glGame, "envi/check.obj", vboSupported);
         return 59;
      } else if (step == 59) {
         envModels[3] = ObjLoader.load(glGame, "envi/sky.obj", vboSupported);
         return 61;
      } else if (step == 61) {
         envModels[4] = ObjLoader.load(glGame, "envi/road_traffic_off.obj", vboSupported);
         return 63;
      } else if (step == 63) {
         envModels[5] = ObjLoader.load(glGame, "envi/road_traffic_on.obj", vboSupported);
         return 65;
      } else if (step == 65) {
         envModels[6] = ObjLoader.load(glGame, "envi/tiretrack.obj", vboSupported);
         return 66;
      } else if (step == 66) {
         envModels[7] = ObjLoader.load(glGame, "envi/tire.obj", vboSupported);
         return 67;
      } else if (step == 67) {
         envModels[8] = ObjLoader.load(glGame, "envi/driver.obj", vboSupported);
         return 68;
      } else if (step == 68) {
         envModels[9] = ObjLoader.load(glGame, "envi/drivers.obj", vboSupported);
         return 69;
      } else if (step == 69) {
         envModels[10] = ObjLoader.load(glGame, "envi/police.obj", vboSupported);
         return 70;
      } else if (step == 70) {
         envModels[11] = ObjLoader.load(glGame, "envi/polices.obj", vboSupported);
         return 71;
      } else if (step == 71) {
         envModels[12] = ObjLoader.load(glGame, "envi/parking_off.obj", vboSupported);
         return 72;
      } else if (step == 72) {
         envModels[13] = ObjLoader.load(glGame, "envi/parking_on.obj", vboSupported);
         return 73;
      } else if (step == 73) {
         envModels[14] = ObjLoader.load(glGame, "envi/driver2.obj", vboSupported);
         return 74;
      } else if (step == 74) {
         envModels[15] = ObjLoader.load(glGame, "envi/driver2s.obj", vboSupported);
         return 75;
      } else if (step == 75) {
         envModels[16] = ObjLoader.load(glGame, "envi/vip.obj", vboSupported);
         return 76;
      } else if (step == 76) {
         // Step 76 fills the last three envModels slots, 17 to 19, and hands over to step 80,
         // where environment texture loading starts.
         envModels[17] = ObjLoader.load(glGame, "envi/vips.obj", vboSupported);
         envModels[18] = ObjLoader.load(glGame, "envi/road_block.obj", vboSupported);
         envModels[19] = ObjLoader.load(glGame, "envi/road_fence.obj", vboSupported);
         return 80;
      } else if (step == 80) {
         // envTextures 0 to 12 always come from envi/; only slot 1 here and slots 13 and 14 in
         // step 85 switch folder by qualityLevel.
         envTextures[0] = new Texture(glGame, "envi/road_road.jpg");
         if (qualityLevel == 2) {
            envTextures[1] = new Texture(glGame, "envi/road_barricade.png");
         } else if (qualityLevel == 1) {
            envTextures[1] = new Texture(glGame, "small/road_barricade.png");
         } else {
            envTextures[1] = new Texture(glGame, "tiny/road_barricade.png");
         }
         envTextures[2] = new Texture(glGame, "envi/check.jpg");
         return 81;
      } else if (step == 81) {
         envTextures[3] = new Texture(glGame, "envi/sky.jpg");
         envTextures[4] = new Texture(glGame, "envi/road_traffic_off.png");
         envTextures[5] = new Texture(glGame, "envi/road_traffic_on.png");
         return 82;
      } else if (step == 82) {
         envTextures[6] = new Texture(glGame, "envi/tiretrack.png");
         envTextures[7] = new Texture(glGame, "envi/tire.png");
         return 83;
      } else if (step == 83) {
         envTextures[8] = new Texture(glGame, "envi/driver.jpg");
         envTextures[9] = new Texture(glGame, "envi/light.png");
         return 84;
      } else if (step == 84) {
         envTextures[10] = new Texture(glGame, "envi/police.jpg");
         envTextures[11] = new Texture(glGame, "envi/vip.jpg");
         envTextures[12] = new Texture(glGame, "envi/parking_box.png");
         return 85;
      } else if (step == 85) {
         // The road_block textures switch folder with qualityLevel in the same way as the
         // barricade in step 80, with small/ and tiny/ holding the same file names as envi/.
         if (qualityLevel == 2) {
            envTextures[13] = new Texture(glGame, "envi/road_block_1.png");
            envTextures[14] = new Texture(glGame, "envi/road_block_2.png");
         } else if (qualityLevel == 1) {
            envTextures[13] = new Texture(glGame, "small/road_block_1.png");
            envTextures[14] = new Texture(glGame, "small/road_block_2.png");
         } else {
            envTextures[13] = new Texture(glGame, "tiny/road_block_1.png");
            envTextures[14] = new Texture(glGame, "tiny/road_block_2.png");
         }
         return 86;
      } else if (step == 86) {
         // 18 cells per row on the world texture
         for (int cell = 0; cell < gridCells.length; cell++) {
            // Cell n lies in column n % 18 and row n / 18 (integer division), at x = column * 55 +
            // 10 and y = row * 45 + 10, each 48 by 36, leaving gaps of 7 and 9 between neighbours.
            // Cell 20 is column 2, row 1, at (120, 55); the last, cell 236, is column 2, row 13,
            // at (120, 595), so the 237 cells fill 13 full rows plus 3 and end at y 631, short of
            // the regions loadWorld cuts at y 642 and beyond.
            gridCells[cell] = new TextureRegion(worldTexture, ((cell % 18) * 55) + 10, ((cell / 18) * 45) + 10, 48.0f, 36.0f);
         }
         return 87;
      } else if (step == 87) {
         // Sounds are created through glGame.getAudio() from the sounds/ folder in mp3, ogg and
         // wav formats; steps 87, 88 and 90 together fill all seven Sound fields.
         startSound = glGame.getAudio().newSound("sounds/start2.mp3");
         return 88;
      } else if (step == 88) {
         crashSound = glGame.getAudio().newSound("sounds/Crash2.ogg");
         hornSound = glGame.getAudio().newSound("sounds/horn.ogg");
         return 90;
      } else if (step == 90) {
         toggleSound = glGame.getAudio().newSound("sounds/toggle2.ogg");
         clickSound = glGame.getAudio().newSound("sounds/click1.ogg");
         submitSound = glGame.getAudio().newSound("sounds/submission.wav");
         clapSound = glGame.getAudio().newSound("sounds/clap.wav");
         return 92;
      } else if (step == 92) {
         // lifeMusic is the only track started during loading, and only when music is not muted;
         // the other three are set to loop at their volumes but are not started here.
         lifeMusic = glGame.getAudio().newMusic("sounds/newlife.mp3");
         // Each track is configured only when newMusic returned a non-null value, so a null result
         // leaves the field null, and pauseMusic, resumeMusic and stopMusic all skip it.
         if (lifeMusic != null) {
            lifeMusic.setLooping(true);
            lifeMusic.setVolume(0.2f);
            if (!DrDrivingActivity.settings.musicMuted) {
               lifeMusic.play();
            }
         }
         engineMusic = glGame.getAudio().newMusic("sounds/engine6.ogg");
         if (engineMusic != null) {
            engineMusic.setLooping(true);
            // engineMusic is the only track at full volume 1.0; the others are set to 0.2 or 0.3.
            engineMusic.setVolume(1.0f);
         }
         driftMusic = glGame.getAudio().newMusic("sounds/driftlow.ogg");
         if (driftMusic != null) {
            driftMusic.setLooping(true);
            driftMusic.setVolume(0.2f);
         }
         blinkerMusic = glGame.getAudio().newMusic("sounds/Blinker.mp3");
         if (blinkerMusic != null) {
            blinkerMusic.setLooping(true);
            blinkerMusic.setVolume(0.3f);
         }
         return 96;
      } else {
         // Any step without a branch, including 96 itself and skipped numbers such as 2 or 54,
         // returns 96 here, so calling again once loading has finished loads nothing.
         return 96;
      }
   }

   /**
    * Releases the textures and models, skipping null slots so it also works after a partial load,
    * and stops the music. Sounds and music are not released by this method.
    */
   public static void dispose() {
      if (menuTexture != null) {
         menuTexture.dispose();
      }
      if (uiTexture != null) {
         uiTexture.dispose();
      }
      if (worldTexture != null) {
         worldTexture.dispose();
      }
      // friendPictures are freed here even though this class never fills them.
      for (int i = 0; i < friendPictures.length; i++) {
         if (friendPictures[i] != null) {
            friendPictures[i].dispose();
         }
      }
      for (int i = 0; i < carTextures.length; i++) {
         if (carTextures[i] != null) {
            carTextures[i].dispose();
         }
      }
      for (int i = 0; i < envTextures.length; i++) {
         if (envTextures[i] != null) {
            envTextures[i].dispose();
         }
      }
      for (int i = 0; i < carModels.length; i++) {
         if (carModels[i] != null) {
            carModels[i].dispose();
         }
      }
      for (int i = 0; i < lightModels.length; i++) {
         if (lightModels[i] != null) {
            lightModels[i].dispose();
         }
      }
      for (int i = 0; i < envModels.length; i++) {
         if (envModels[i] != null) {
            envModels[i].dispose();
         }
      }
      // The pause is skipped while music is muted, matching step 92, which starts lifeMusic only
      // when music is not muted; the other three tracks are not touched here.
      if (lifeMusic != null && !DrDrivingActivity.settings.musicMuted) {
         stopMusic(lifeMusic);
      }
   }

   /**
    * Calls pause, the same as pauseMusic; null is ignored, so it accepts a track field that
    * loadWorld has cleared.
    */
   public static void stopMusic(Music music) {
      if (music != null) {
         music.pause();
      }
   }

   /**
    * Plays at volume 1.0 unless sound is muted in DrDrivingActivity.settings; the flag is read on
    * every call, so a change applies to the very next sound.
    */
   public static void playSound(Sound sound) {
      if (!DrDrivingActivity.settings.soundMuted && sound != null) {
         sound.play(1.0f);
      }
   }

   /**
    * Loads world.png and cuts its fixed regions. It first sets the four music fields and every
    * friendPictures slot to null, so the music helpers do nothing until step 92 assigns new tracks.
    */
   public static void loadWorld(GLGame glGame) {
      // These lines only drop the references; no pause or dispose call is made on the previous
      // tracks before they are replaced.
      lifeMusic = null;
      engineMusic = null;
      driftMusic = null;
      blinkerMusic = null;
      // The slots are cleared without dispose, so a later dispose call reaches only pictures
      // stored after this point.
      for (int i = 0; i < friendPictures.length; i++) {
         friendPictures[i] = null;
      }
      // worldTexture is assigned here and nowhere else, and step 86 of loadStep cuts gridCells
      // from it, so this method must run before that step for those regions to point at a loaded
      // texture.
      worldTexture = new Texture(glGame, "world.png");
      midIndicator = new TextureRegion(worldTexture, 232.0f, 642.0f, 2.0f, 2.0f);
      titlePanel = new TextureRegion(worldTexture, 12.0f, 775.0f, 286.0f, 170.0f);
      // worldTiles 1 to 7 are 72 by 72 squares on the row at y 690, spaced 80 apart from x 10 to
      // 490; tile 8 sits on the next row at x 330, in line with tile 5, and tile 0 is a wide 302
      // by 72 strip.
      worldTiles[0] = new TextureRegion(worldTexture, 10.0f, 950.0f, 302.0f, 72.0f);
      worldTiles[1] = new TextureRegion(worldTexture, 10.0f, 690.0f, 72.0f, 72.0f);
      worldTiles[2] = new TextureRegion(worldTexture, 90.0f, 690.0f, 72.0f, 72.0f);
      worldTiles[3] = new TextureRegion(worldTexture, 170.0f, 690.0f, 72.0f, 72.0f);
      worldTiles[4] = new TextureRegion(worldTexture, 250.0f, 690.0f, 72.0f, 72.0f);
      worldTiles[5] = new TextureRegion(worldTexture, 330.0f, 690.0f, 72.0f, 72.0f);
      worldTiles[6] = new TextureRegion(worldTexture, 410.0f, 690.0f, 72.0f, 72.0f);
      worldTiles[7] = new TextureRegion(worldTexture, 490.0f, 690.0f, 72.0f, 72.0f);
      worldTiles[8] = new TextureRegion(worldTexture, 330.0f, 770.0f, 72.0f, 72.0f);
   }

   /**
    * Same null check and pause call as stopMusic; resumeMusic is the counterpart that calls
    * resume.
    */
   public static void pauseMusic(Music music) {
      if (music != null) {
         music.pause();
      }
   }

   /**
    * Ignores null, so it does nothing after loadWorld clears the tracks and before step 92 creates
    * them again.
    */
   public static void resumeMusic(Music music) {
      if (music != null) {
         music.resume();
      }
   }
}
