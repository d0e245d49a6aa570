/*
 * A worker thread that performs one account or score action against the midlet's checker and
 * reports progress through the static MenuScreen.loginStage, which goes to 1 at the start, 2 on
 * success and 3 on failure. Action 1 fetches the profile's scores and registers. Action 2 fetches
 * the scores and logs in. Action 3 submits the distance under the active input, and action 4 posts
 * the distance and resets the first menu item to "Login". Any exception sets loginErrors[4] as the
 * status and stage 3.
 */
import java.util.Vector;

public class ServerRequestThread extends Thread {
   private final int action;
   private final MenuScreen game;

   public ServerRequestThread(MenuScreen game, int requestType) {
      this.game = game;
      this.action = requestType;
   }

   public void run() {
      try {
         switch(this.action) {
         case 1:
            MenuScreen.state = 12;
            MenuScreen.loginStage = 1;
            this.game.nameInput = this.game.nameInput.trim();
            this.game.passwordInput = this.game.passwordInput.trim();
            // Profile scores are fetched before registering but saved only if register succeeds.
            Vector highScores = (Vector)this.game.midlet.checker.fetchProfile(this.game.nameInput, this.game.midlet.gameId, this.game.midlet.gameVersion).get("hs");
            if(!this.game.midlet.checker.register(this.game.nameInput, this.game.passwordInput)) {
               MenuScreen.loginStage = 3;
               MenuScreen.statusLines[0] = GameText.loginErrors[2];
               MenuScreen.statusLines[1] = "";
               // The return skips the success updates and leaves stage 3 with the error text.
               return;
            }

            this.game.midlet.restored = true;
            this.game.midlet.playerName = this.game.nameInput;
            this.game.midlet.playerTag = this.game.passwordInput;
            this.game.midlet.saveState(true);
            this.game.midlet.saveHighScores(highScores);
            MenuScreen.loginStage = 2;
            this.game.isRegistering = true;
            this.game.triedLogin = false;
            break;
         case 2:
            MenuScreen.loginStage = 1;
            MenuScreen.state = 12;
            this.game.nameInput = this.game.nameInput.trim();
            this.game.passwordInput = this.game.passwordInput.trim();
            // Unlike registration, the fetched scores are saved before the login check, so they
            // are kept even when login fails.
            Vector loadedScores = (Vector)this.game.midlet.checker.fetchProfile(this.game.nameInput, this.game.midlet.gameId, this.game.midlet.gameVersion).get("hs");
            this.game.midlet.saveHighScores(loadedScores);
            if(this.game.midlet.checker.login(this.game.nameInput, this.game.passwordInput)) {
               MenuScreen.loginStage = 2;
               this.game.isRegistering = true;
               this.game.triedLogin = false;
               // Credentials are stored only when the first menu item is not "Login", and action 4
               // sets it to "Login".
               if(!this.game.menuItems[0].equals("Login")) {
                  this.game.midlet.playerName = this.game.nameInput;
                  this.game.midlet.playerTag = this.game.passwordInput;
                  this.game.midlet.saveState(true);
               }
            } else {
               MenuScreen.loginStage = 3;
               MenuScreen.statusLines[0] = GameText.loginErrors[0];
               MenuScreen.statusLines[1] = GameText.loginErrors[1];
            }
            break;
         case 3:
            this.game.activeInput = this.game.activeInput.trim();
            MenuScreen.loginStage = 1;
            // Input that is empty after trimming goes straight to stage 3 with no network call.
            if(this.game.activeInput.length() > 0) {
               Vector resultVector = this.game.midlet.checker.submitScore(this.game.midlet.gameId, GameScreen2.distance, this.game.activeInput);
               // A null or empty result leaves the saved scores as they are.
               if(resultVector != null && resultVector.size() > 0) {
                  this.game.midlet.saveHighScores(resultVector);
               }

               MenuScreen.loginStage = 2;
            } else {
               MenuScreen.loginStage = 3;
            }

            // Scores are reloaded on both the success path and the empty-input path.
            this.game.loadHighScores();
            break;
         case 4:
            MenuScreen.loginStage = 1;
            // The post is skipped for an empty name, but stage 2 and the menu reset still happen.
            if(this.game.nameInput.length() > 0) {
               this.game.midlet.checker.postScore(this.game.midlet.gameId, this.game.nameInput, 1, 0, GameScreen2.distance, 0L);
            }

            MenuScreen.loginStage = 2;
            this.game.isRegistering = false;
            this.game.menuItems[0] = "Login";
            break;
         default:
            break;
         }
      } catch (Exception e) {
         MenuScreen.statusLines[0] = GameText.loginErrors[4];
         MenuScreen.statusLines[1] = "";
         MenuScreen.loginStage = 3;
      }

   }
}
