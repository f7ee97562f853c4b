package View;

import Model.Definicao;
import Model.Jogador;
import Model.Quadro;

import Network.AtorNetGames;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Representa a atuação de um jogador através da interação com usuário e ambiente externo  
 *
 */
public final class AtorJogador {

    
    protected Quadro quadro = new Quadro();
    protected AtorNetGames rede;
    protected String nomeJogador;
    protected Jogador jogador;
    protected TelaPrincipal tela = new TelaPrincipal(this);
   

    /**
     * Instancia um novo ator de jogador
     */
    public AtorJogador() { //Construtor
        this.rede = new AtorNetGames(this);
        
        iniciar();
    }

    /**
     * Conecta ao servidor de jogo
     *
     * @param nomeJogador nome informado pelo usuário
     */
    public void conectar(String nomeJogador) {
        this.nomeJogador = nomeJogador;
        jogador = new Jogador(nomeJogador);
        this.rede.conectar("netgames.labsoft.ufsc.br", nomeJogador); // Se conectando a rede
    }

    /**
     * Inicia a interface (UI)
     *
     */
    public void iniciar() {
        tela.inicia();
    }

   /**
    * Mostra uma mensagem ao usuário
    * 
    * @param msg mensagem
    */
    public void notificar(String msg) {
        tela.notificar(msg);
    }

    
    
    // Metodo para definir informar a partida qual a palavra a ser descrita no jogo.
    public void setPalavraEscolhida(String palavra) {
        this.quadro.setPalavra(palavra);
    }
    // Metodo para armazenar uma definição do jogador.
    public void setDescricao(String descricao) {
        this.quadro.setDefinicao(descricao, jogador);
    }
    
    public void iniciarPartida(){
        this.rede.iniciarPartidaRede();
    }
    
    
    public ArrayList<Definicao> getDefinicao(){
       return this.quadro.getListaDefinicoes();
    }
    
    /**
     * Envia o quadro atualizado para a rede de games
     */
    public void enviarJogada() {
        this.rede.enviarLance(this.quadro );
    }

    /**
     * Recebe o quadro vindo da rede de games e atualiza o quadro atual
     * 
     * @param quadro que representa a jogada
     */
    public void receberJogada(Quadro quadro) {
        // The received board replaces the local one entirely, so unsent local changes are lost.
        this.quadro = quadro;
        tela.atualizaTelaDefinicao(this.quadro); // Atualiza a view
        System.out.println(getDefinicao().size());
        // Three definitions means every one of the three players has written, so voting can open.
        if (this.getDefinicao().size() == 3) { // Verifica se todas as definições foram colocadas no mapa
            tela.atualizaTelaVotacao(this.quadro); // Atualiza a view para mostrar as definições disponiveis para votação
        }
        tela.atualizaPlacar(this.quadro); // Atualiza o placar

        // The winner is checked before the local player is refreshed from the new board.
        if ((this.verificaVencedor() != null)) {
            this.notificar(this.verificaVencedor().getNome() + " foi o vencedor!!");
            // Only the player whose turn it is sends the board on before disconnecting, so the
            // voter gets the final state too and no copy is sent on again.
            if (this.verificaVez()) {
                this.enviarJogada();
            }
            try {
                // Waits three seconds so the winner message is visible before disconnecting; this
                // blocks the calling thread.
                Thread.sleep(3000);
            } catch (InterruptedException ex) {
                Logger.getLogger(AtorJogador.class.getName()).log(Level.SEVERE, null, ex);
            }
            this.desconectar();
        }   
        // Replaces the local Jogador with the copy from the received board so score and leader
        // flag follow the network state.
        atualizaJogadorLocal();
        // After all three votes the screen is reset and the count cleared for the next round.
        if (this.getVotos() == 3) { // Verifica se todos os jogadores votaram
            tela.limparTelaInicial();
            zerarVotos();
        }
    }
    
    public void desconectar() {
        this.rede.desconectar();
    }
    
    
    
    // Metodo para o inicio da partida na rede
    public void iniciarPartidaRede() {
        String nomeJogador1 = this.rede.obterNomeAdversario(1);
        String nomeJogador2 = this.rede.obterNomeAdversario(2);
        String nomeJogador3 = this.rede.obterNomeAdversario(3);
        tela.atualizarNomesPlacar(nomeJogador1, nomeJogador2, nomeJogador3);//Atualiza o placar
        // Leader by name match at the board's leader position; names must be unique among players.
        if (jogador.getNome().equals(this.rede.obterNomeAdversario(quadro.getPosicaoDoLider()))) {
            jogador.setEhLider(true);
        }
        // The player whose turn it is gets the leader buttons; all others get the normal ones.
        if (this.verificaVez()) { // Habilita os botoes conforme a vez do jogador
            tela.habilitaBotoesLider();
        } else {
            tela.habilitaBotoes();
        }
    }

    
    
    public void recebeVoto( String definicao){
        this.quadro.recebeVoto(definicao);
    }
    
    public Quadro getQuadro(){
        return this.quadro;
    }
    
    public void addVez() {
        this.quadro.addVez();
    }
    
    public boolean verificaVez() {
        // Compares by name because Jogador objects from the network are copies, not the local
        // instance.
        return (jogador.getNome().equals(this.rede.obterNomeAdversario(this.quadro.getPosicaoDaVez())));
    }
    
    public boolean verificaLider() {
        return (jogador.getNome().equals(this.rede.obterNomeAdversario(this.quadro.getPosicaoDoLider())));
    }
    
    
    public int getVotos() {
        return this.quadro.getnVotos();
    }
    
    public void addLider() {
        this.quadro.addLider();
    }
    
    public void addVoto(){
        this.quadro.addVotos();
    }
    
    public Jogador getJogador(){
        return jogador;
    }
    
    public void limparMapDefinicoes() {
        this.quadro.limparMapDefinicoes();
    }
    
    public void zerarVotos() {
        this.quadro.zerarVotos();
    }

    public void atualizaJogadorLocal() {
        // Only players who wrote a definition are in the map, so before that the local object is
        // left unchanged.
        for(Jogador j: this.quadro.getPalavra().getAllKeys()){
            if(jogador.getNome().equals(j.getNome())){
                jogador = j;
            }
        }
    }
    
     /**
      * Returns the last flagged winner among definition writers, or null if none.
      */
     public Jogador verificaVencedor() {
        Jogador jogadorVencedor = null;
        for(Jogador j: this.quadro.getPalavra().getAllKeys()){
            if(j.isEhVencedor()){
               jogadorVencedor = j; 
           }
        }
        return jogadorVencedor;
    }
   
}
